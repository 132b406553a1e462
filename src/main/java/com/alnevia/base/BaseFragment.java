/*
 * A fragment base class that triggers loading once the activity is created.
 */
package com.alnevia.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

/**
 * Fragment基类: rootView 由子类在onCreateView中创建并复用,
 * 视图建好后调用loadData加载数据
 */
public class BaseFragment extends Fragment {

    protected View rootView;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // 视图重建(rootView被复用)时从已有数据恢复
        loadData(savedInstanceState != null);
    }

    /**
     * 加载数据，子类实现具体的加载
     *
     * @param loadFromCache 是否可以使用已有的数据
     */
    protected void loadData(boolean loadFromCache) {
    }
}
