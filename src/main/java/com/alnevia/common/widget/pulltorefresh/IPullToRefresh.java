package com.alnevia.common.widget.pulltorefresh;

import android.view.View;

/**
 * A view that wraps a scrollable view (V) and refreshes it by a pull from the start or by reaching
 * its end.
 */
public interface IPullToRefresh<V extends View> {

    /** Which refresh gestures the view allows. */
    enum Mode {
        /** No pull and no footer; setRefreshing still starts a refresh. */
        DISABLED,
        /** Pull down from the top only. */
        PULL_FROM_START,
        /** Pull down from the top, and load more at the end (footer). */
        BOTH
    }

    interface OnRefreshListener<V extends View> {
        /**
         * @param headerOrFooter true for a refresh from the header (pull down or setRefreshing),
         *            false for loading more from the footer
         */
        void onRefresh(PullToRefreshBase<V> refreshView, boolean headerOrFooter);
    }

    V getRefreshableView();

    Mode getMode();

    void setMode(Mode mode);

    void setOnRefreshListener(OnRefreshListener<V> listener);

    boolean isRefreshing();

    void setRefreshing(boolean showHeader);

    void onRefreshComplete();
}
