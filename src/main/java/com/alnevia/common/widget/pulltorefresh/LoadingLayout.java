package com.alnevia.common.widget.pulltorefresh;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The header or footer of a pull-to-refresh view: a progress spinner and a label that follows the
 * refresh state. The content keeps a fixed height at the bottom of the layout, so a header pulled
 * less than that height shows only its lower part.
 */
public abstract class LoadingLayout extends FrameLayout {
    private static final int CONTENT_HEIGHT_DP = 50;

    private final ProgressBar progressBar;
    private final TextView labelView;
    private final CharSequence pullLabel;
    private final CharSequence releaseLabel;
    private final CharSequence refreshingLabel;
    private final int contentHeight;

    protected LoadingLayout(Context context, CharSequence pullLabel, CharSequence releaseLabel,
            CharSequence refreshingLabel) {
        super(context);
        this.pullLabel = pullLabel;
        this.releaseLabel = releaseLabel;
        this.refreshingLabel = refreshingLabel;
        contentHeight = (int) (CONTENT_HEIGHT_DP * context.getResources().getDisplayMetrics().density + 0.5f);

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.HORIZONTAL);
        content.setGravity(Gravity.CENTER);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        content.addView(progressBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        labelView = new TextView(context);
        LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        labelParams.leftMargin = contentHeight / 5;
        content.addView(labelView, labelParams);
        addView(content, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, contentHeight, Gravity.BOTTOM));
        reset();
    }

    /** Height at which a released pull starts a refresh, and the header's height while refreshing. */
    int getContentHeight() {
        return contentHeight;
    }

    /** Shows this layout at the given height (its parent must honour exact heights); 0 hides it. */
    void setVisibleHeight(int height) {
        if (height <= 0) {
            setVisibility(GONE);
            return;
        }
        ViewGroup.LayoutParams params = getLayoutParams();
        params.height = height;
        setLayoutParams(params);
        setVisibility(VISIBLE);
    }

    void pullToRefresh() {
        progressBar.setVisibility(GONE);
        labelView.setText(pullLabel);
    }

    void releaseToRefresh() {
        progressBar.setVisibility(GONE);
        labelView.setText(releaseLabel);
    }

    void refreshing() {
        progressBar.setVisibility(VISIBLE);
        labelView.setText(refreshingLabel);
    }

    void reset() {
        pullToRefresh();
    }
}
