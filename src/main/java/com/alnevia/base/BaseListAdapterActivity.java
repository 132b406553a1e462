/*
 * Supplies BaseListActivity's adapter as an ItemListAdapter that uses the row layout from
 * getItemLayoutId. Each row bind is forwarded to this class's abstract convertItem. Since
 * createAdapter runs during onCreate, getItemLayoutId is read before a subclass's own onCreate
 * code after super.onCreate has run.
 */
package com.alnevia.base;

import android.widget.BaseAdapter;

import com.alnevia.common.adapter.ItemListAdapter;
import com.alnevia.common.adapter.ViewHolder;

public abstract class BaseListAdapterActivity<T> extends BaseListActivity<T> {

    @Override
    protected BaseAdapter createAdapter() {

        // Assigns the field here and also returns the same object, which BaseListActivity then
        // stores again.
        adapter = new ItemListAdapter<T>(this, getItemLayoutId()) {
            @Override
            protected void convertItem(ViewHolder holder, T item) {
                BaseListAdapterActivity.this.convertItem(holder, item);
            }
        };
        return adapter;
    }

    /**
     * item中的控件形成 需要操作，比如设置控件的内容、监听等动作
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
    protected abstract int getItemLayoutId();

}
