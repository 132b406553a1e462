package com.alnevia.common.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Builds each row through a ViewHolder: the row layout comes from getItemLayoutId and the
 * subclass fills it in convertItem.
 */
public abstract class ListDataAdapter<T> extends ListAdapter<T> {

    public ListDataAdapter(Context context, List<T> data) {
        super(context, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        T item = getItem(position);
        ViewHolder holder = ViewHolder.get(context, convertView, parent, getItemLayoutId(position, item));
        convertItem(holder, item);
        return holder.getConvertView();
    }

    /** The layout of the row at position. */
    protected abstract int getItemLayoutId(int position, T item);

    /** Fills the row's views from item. */
    protected abstract void convertItem(ViewHolder holder, T item);
}
