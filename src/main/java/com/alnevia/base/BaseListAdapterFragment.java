/*
 * Supplies BaseListFragment's adapter as an ItemListAdapter, using the host activity as context
 * and getItemLayout as the row layout. Each row bind is forwarded to the abstract convertItem.
 * createAdapter runs inside onCreateView, when the fragment is already attached.
 */
package com.alnevia.base;

import android.widget.BaseAdapter;

import com.alnevia.common.adapter.ItemListAdapter;
import com.alnevia.common.adapter.ViewHolder;

public abstract class BaseListAdapterFragment<T> extends BaseListFragment<T> {

    @Override
    protected BaseAdapter createAdapter() {

        adapter = new ItemListAdapter<T>(getActivity(), getItemLayout()) {
            @Override
            protected void convertItem(ViewHolder holder, T item) {
                BaseListAdapterFragment.this.convertItem(holder, item);
            }
        };
        return adapter;
    }

    /**
     * item中的控件形成 需要操作，比如设置值哦控件的内容
     *
     * @param holder
     *            item中初始化的布局控件
     * @param item
     *            对应的item数据内容
     */
    protected abstract void convertItem(ViewHolder holder, T item);

    /**
     * 初始化item的布局文件
     */
    protected abstract int getItemLayout();

}
