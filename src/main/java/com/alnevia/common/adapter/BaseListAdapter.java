package com.alnevia.common.adapter;

import android.content.Context;

import java.util.List;

/**
 * A list adapter with several row types, each item's layout and type given by an
 * ItemTypeSupport. It shows the given list itself, not a copy.
 */
public abstract class BaseListAdapter<T> extends ListDataAdapter<T> {
    protected ItemTypeSupport<T> itemTypeSupport;

    public BaseListAdapter(Context context, List<T> data, ItemTypeSupport<T> itemTypeSupport) {
        super(context, data);
        this.itemTypeSupport = itemTypeSupport;
    }

    @Override
    public int getViewTypeCount() {
        return itemTypeSupport.getViewTypeCount();
    }

    @Override
    public int getItemViewType(int position) {
        return itemTypeSupport.getItemViewType(position, getItem(position));
    }

    @Override
    protected int getItemLayoutId(int position, T item) {
        return itemTypeSupport.getLayoutId(position, item);
    }
}
