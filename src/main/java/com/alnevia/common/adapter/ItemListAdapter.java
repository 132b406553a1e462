package com.alnevia.common.adapter;

import android.content.Context;

import java.util.ArrayList;

/**
 * A list adapter whose rows all use one layout. It starts empty.
 */
public abstract class ItemListAdapter<T> extends ListDataAdapter<T> {
    private final int layoutId;

    public ItemListAdapter(Context context, int layoutId) {
        super(context, new ArrayList<T>());
        this.layoutId = layoutId;
    }

    @Override
    protected int getItemLayoutId(int position, T item) {
        return layoutId;
    }
}
