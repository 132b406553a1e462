package com.alnevia.common.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A BaseAdapter over a list of items. The list changes through clear, addAll and remove, after
 * which the caller calls notifyDataSetChanged; setItems replaces the rows and notifies itself.
 */
public abstract class ListAdapter<T> extends BaseAdapter {
    protected Context context;
    protected List<T> data;

    public ListAdapter(Context context, List<T> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /** The adapter's own list (not a copy), so changes to it change the rows. */
    public List<T> getData() {
        return data;
    }

    public void clear() {
        data.clear();
    }

    public void addAll(List<T> items) {
        data.addAll(items);
    }

    public boolean remove(T item) {
        return data.remove(item);
    }

    /** Replaces all rows with a copy of items and refreshes the list. */
    public void setItems(List<T> items) {
        data = new ArrayList<T>(items);
        notifyDataSetChanged();
    }
}
