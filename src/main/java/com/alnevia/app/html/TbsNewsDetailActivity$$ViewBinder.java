/*
 * Connects each view of the news detail layout to its TbsNewsDetailActivity field by id and wires
 * four of those views to the activity's click methods; unbind later drops the field references.
 */
package com.alnevia.app.html;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alnevia.app.R;

public class TbsNewsDetailActivity$$ViewBinder<T extends TbsNewsDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so a layout that lacks any of these ids fails here with the quoted
   * field and method description rather than leaving a null field for later code.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.data_list_refresh_btn, "field 'mDataListRefreshBtn' and method 'refresh'");
    target.mDataListRefreshBtn = finder.castView(view, R.id.data_list_refresh_btn, "field 'mDataListRefreshBtn'");
    // DebouncingOnClickListener ignores a click that arrives while an earlier click from any such
    // listener is still pending, so a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.refresh();
      }
    });
    target.mNetErrorLayout = finder.castView(finder.findRequiredView(source, R.id.net_error_layout, "field 'mNetErrorLayout'"), R.id.net_error_layout, "field 'mNetErrorLayout'");
    target.mToolbar = finder.castView(finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'"), R.id.toolbar, "field 'mToolbar'");
    target.mWebview = finder.castView(finder.findRequiredView(source, R.id.webview, "field 'mWebview'"), R.id.webview, "field 'mWebview'");
    view = finder.findRequiredView(source, R.id.news_home, "field 'mNewsHome' and method 'goHome'");
    target.mNewsHome = finder.castView(view, R.id.news_home, "field 'mNewsHome'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goHome();
      }
    });
    view = finder.findRequiredView(source, R.id.action_share, "field 'mActionShare' and method 'actionShare'");
    target.mActionShare = finder.castView(view, R.id.action_share, "field 'mActionShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionShare();
      }
    });
    view = finder.findRequiredView(source, R.id.action_favorite, "field 'mActionFavorite' and method 'actionFavorite'");
    target.mActionFavorite = finder.castView(view, R.id.action_favorite, "field 'mActionFavorite'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionFavorite();
      }
    });
  }

  /**
   * Only the seven field references are cleared; the click listeners attached in bind stay on the
   * views.
   */
  @Override
  public void unbind(T target) {
    target.mDataListRefreshBtn = null;
    target.mNetErrorLayout = null;
    target.mToolbar = null;
    target.mWebview = null;
    target.mNewsHome = null;
    target.mActionShare = null;
    target.mActionFavorite = null;
  }
}
