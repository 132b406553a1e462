package com.alnevia.common.widget;

import android.content.Context;

import com.alnevia.common.widget.pulltorefresh.LoadingLayout;

/**
 * The footer of a pull-to-refresh list, which loads the next page when the list is scrolled to
 * its end or the footer is tapped.
 */
public class PullToRefreshFooter extends LoadingLayout {

    public enum Style {
        /** "Tap to load more". */
        MORE("点击加载更多");

        private final String label;

        Style(String label) {
            this.label = label;
        }
    }

    public PullToRefreshFooter(Context context, Style style) {
        super(context, style.label, style.label, "正在加载...");
    }
}
