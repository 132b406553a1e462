/*
 * Binds the activity's RecyclerView field to the view with id recyle_top when bind runs, and sets
 * that field back to null in unbind.
 */
package com.alnevia.app.news;

import android.view.View;

import butterknife.ButterKnife;

import com.alnevia.app.R;

public class UpdateNewsSizeActivity$$ViewBinder<T extends UpdateNewsSizeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the layout lacks this id, rather than returning null.
    view = finder.findRequiredView(source, R.id.recyle_top, "field 'rlv'");
    target.rlv = finder.castView(view, R.id.recyle_top, "field 'rlv'");
  }

  @Override public void unbind(T target) {
    target.rlv = null;
  }
}
