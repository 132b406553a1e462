package com.alnevia.common.adapter;

/**
 * Row types of a BaseListAdapter: which layout and view type each item gets.
 */
public interface ItemTypeSupport<T> {

    int getLayoutId(int position, T obj);

    int getItemViewType(int position, T obj);

    int getViewTypeCount();
}
