package com.alnevia.common.widget.pulltorefresh;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * Wraps a refreshable view V. A downward pull at the start of V shows the header loading layout;
 * released past the header's height it starts a refresh from the header. Subclasses place the
 * loading layouts and start refreshes from the footer. The listener is called after the current
 * message, so a refresh started in onCreate reaches it once the screen is set up.
 */
public abstract class PullToRefreshBase<V extends View> extends LinearLayout implements IPullToRefresh<V> {

    public enum Orientation {
        VERTICAL, HORIZONTAL
    }

    /** Supplies the header (header true) and footer loading layouts. */
    public interface LoadingLayoutCreator {
        LoadingLayout createLoadingLayout(Context context, boolean header, Orientation orientation);
    }

    private enum State {
        RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING
    }

    /** The header grows by the finger's travel divided by this. */
    private static final float FRICTION = 2.0f;

    private final V refreshableView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int touchSlop;
    private Mode mode = Mode.PULL_FROM_START;
    private State state = State.RESET;
    private OnRefreshListener<V> onRefreshListener;
    protected LoadingLayout headerLayout;
    protected LoadingLayout footerLayout;
    private boolean beingDragged;
    private float initialY;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        refreshableView = createRefreshableView(context, attrs);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected abstract V createRefreshableView(Context context, AttributeSet attrs);

    /** Whether V is scrolled to its start, so a downward pull reveals the header. */
    protected abstract boolean isReadyForPullStart();

    /** Puts the header and footer loading layouts into the view hierarchy. */
    protected abstract void addLoadingLayouts(LoadingLayout header, LoadingLayout footer);

    @Override
    public V getRefreshableView() {
        return refreshableView;
    }

    public void setLoadingLayoutCreator(LoadingLayoutCreator creator) {
        headerLayout = creator.createLoadingLayout(getContext(), true, Orientation.VERTICAL);
        footerLayout = creator.createLoadingLayout(getContext(), false, Orientation.VERTICAL);
        addLoadingLayouts(headerLayout, footerLayout);
        headerLayout.setVisibleHeight(0);
        updateFooter();
    }

    @Override
    public Mode getMode() {
        return mode;
    }

    @Override
    public void setMode(Mode mode) {
        this.mode = mode;
        updateFooter();
    }

    @Override
    public void setOnRefreshListener(OnRefreshListener<V> listener) {
        onRefreshListener = listener;
    }

    @Override
    public boolean isRefreshing() {
        return state == State.REFRESHING;
    }

    /**
     * Starts a refresh from the header, whatever the mode, unless one is running.
     *
     * @param showHeader whether the header shows its refreshing state (only when the mode allows
     *            pulling from the start)
     */
    @Override
    public void setRefreshing(boolean showHeader) {
        if (isRefreshing()) {
            return;
        }
        startRefresh(true, showHeader);
    }

    /** Ends the running refresh and hides the header. */
    @Override
    public void onRefreshComplete() {
        state = State.RESET;
        if (headerLayout != null) {
            headerLayout.reset();
            headerLayout.setVisibleHeight(0);
        }
        if (footerLayout != null) {
            footerLayout.reset();
        }
    }

    protected boolean isFooterEnabled() {
        return mode == Mode.BOTH && footerLayout != null;
    }

    private boolean isHeaderEnabled() {
        return (mode == Mode.BOTH || mode == Mode.PULL_FROM_START) && headerLayout != null;
    }

    private void updateFooter() {
        if (footerLayout != null) {
            footerLayout.setVisibility(isFooterEnabled() ? VISIBLE : GONE);
        }
    }

    protected void startRefresh(final boolean headerOrFooter, boolean showHeader) {
        state = State.REFRESHING;
        if (headerOrFooter) {
            if (showHeader && isHeaderEnabled()) {
                headerLayout.refreshing();
                headerLayout.setVisibleHeight(headerLayout.getContentHeight());
            }
        } else {
            footerLayout.refreshing();
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (onRefreshListener != null) {
                    onRefreshListener.onRefresh(PullToRefreshBase.this, headerOrFooter);
                }
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isHeaderEnabled() || isRefreshing()) {
            beingDragged = false;
            return false;
        }
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            initialY = ev.getY();
            beingDragged = false;
            break;
        case MotionEvent.ACTION_MOVE:
            if (!beingDragged && ev.getY() - initialY > touchSlop && isReadyForPullStart()) {
                beingDragged = true;
            }
            break;
        default:
            beingDragged = false;
            break;
        }
        return beingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!beingDragged) {
            return false;
        }
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_MOVE:
            int height = (int) ((ev.getY() - initialY) / FRICTION);
            headerLayout.setVisibleHeight(height);
            if (height >= headerLayout.getContentHeight()) {
                if (state != State.RELEASE_TO_REFRESH) {
                    state = State.RELEASE_TO_REFRESH;
                    headerLayout.releaseToRefresh();
                }
            } else if (state != State.PULL_TO_REFRESH) {
                state = State.PULL_TO_REFRESH;
                headerLayout.pullToRefresh();
            }
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            beingDragged = false;
            if (state == State.RELEASE_TO_REFRESH && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                startRefresh(true, true);
            } else {
                onRefreshComplete();
            }
            break;
        default:
            break;
        }
        return true;
    }
}
