/*
 * ButterKnife binder for RouterEbranchHomeListActivity. bind finds the starBar and check_btn views
 * as required views, casts them into the target's fields and gives the button a debounced listener
 * that calls doCheck. unbind clears both fields.
 */
package com.alnevia.app.Ebranch;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alnevia.app.R;

public class RouterEbranchHomeListActivity$$ViewBinder<T extends RouterEbranchHomeListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.starBar, "field 'mStarBar'");
    target.mStarBar = finder.castView(view, R.id.starBar, "field 'mStarBar'");
    view = finder.findRequiredView(source, R.id.check_btn, "field 'mCheckBtn' and method 'doCheck'");
    target.mCheckBtn = finder.castView(view, R.id.check_btn, "field 'mCheckBtn'");
    // DebouncingOnClickListener drops repeat clicks that come in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.doCheck();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mStarBar = null;
    target.mCheckBtn = null;
  }
}
