/*
 * Connects the activity's view fields and click handlers to views in its inflated layout. bind
 * looks up each required id in source through the finder, casts the view to the field's type and
 * stores it on the target, and for four of the ids also installs a click listener that forwards to
 * the matching target method. unbind clears every field that bind set. bind must run after the
 * layout is in place, because every lookup is a required one.
 */
package com.alnevia.app.html;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alnevia.app.R;
import com.tencent.smtt.sdk.WebView;

public class HsysNewsDetailActivity$$ViewBinder<T extends HsysNewsDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted description goes into the error the finder raises when the id is missing or
        // the cast fails, so it names both the field and the handler tied to this view.
        view = (View) finder.findRequiredView(source, R.id.data_list_refresh_btn, "field 'mDataListRefreshBtn' and method 'refresh'");
        target.mDataListRefreshBtn = (Button) finder.castView(view, R.id.data_list_refresh_btn, "field 'mDataListRefreshBtn'");
        // The debouncing listener drops further clicks that arrive before the current one has been
        // handled, so a quick double tap runs refresh only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.refresh();
            }
        });

        // These three views get no listener, so the lookup and the cast are chained in one
        // expression and the local view variable is not reused.
        target.mNetErrorLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.net_error_layout, "field 'mNetErrorLayout'"), R.id.net_error_layout, "field 'mNetErrorLayout'");
        target.mToolbar = (Toolbar) finder.castView((View) finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'"), R.id.toolbar, "field 'mToolbar'");
        target.mWebview = (WebView) finder.castView((View) finder.findRequiredView(source, R.id.webview, "field 'mWebview'"), R.id.webview, "field 'mWebview'");
        view = (View) finder.findRequiredView(source, R.id.news_home, "field 'mNewsHome' and method 'goHome'");
        target.mNewsHome = (ImageView) finder.castView(view, R.id.news_home, "field 'mNewsHome'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.goHome();
            }
        });

        view = (View) finder.findRequiredView(source, R.id.action_share, "field 'mActionShare' and method 'actionShare'");
        target.mActionShare = (ImageView) finder.castView(view, R.id.action_share, "field 'mActionShare'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.actionShare();
            }
        });

        view = (View) finder.findRequiredView(source, R.id.action_favorite, "field 'mActionFavorite' and method 'actionFavorite'");
        target.mActionFavorite = (ImageView) finder.castView(view, R.id.action_favorite, "field 'mActionFavorite'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.actionFavorite();
            }
        });

    }

    @Override
    public void unbind(T target) {
        // Only the seven view fields are nulled here; the click listeners stay attached to the
        // views themselves.
        T t = (T) target;
        t.mDataListRefreshBtn = null;
        t.mNetErrorLayout = null;
        t.mToolbar = null;
        t.mWebview = null;
        t.mNewsHome = null;
        t.mActionShare = null;
        t.mActionFavorite = null;
    }
}
