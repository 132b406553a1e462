package com.alnevia.common.widget;

import android.content.Context;

import com.alnevia.common.widget.pulltorefresh.LoadingLayout;

/**
 * The pull-down header of a pull-to-refresh list.
 */
public class PullToRefreshHeader extends LoadingLayout {

    public PullToRefreshHeader(Context context) {
        super(context, "下拉刷新", "松开立即刷新", "正在刷新...");
    }
}
