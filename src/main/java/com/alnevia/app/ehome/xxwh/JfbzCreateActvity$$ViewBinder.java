/*
 * Finds the required view with id root in the source and assigns it to the activity's mRoot field;
 * unbind sets the field back to null.
 */
package com.alnevia.app.ehome.xxwh;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.alnevia.app.R;

public class JfbzCreateActvity$$ViewBinder<T extends JfbzCreateActvity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A required lookup makes binding fail when the layout has no root view, instead of leaving
    // mRoot null.
    view = finder.findRequiredView(source, R.id.root, "field 'mRoot'");
    target.mRoot = finder.castView(view, R.id.root, "field 'mRoot'");
  }

  @Override public void unbind(T target) {
    target.mRoot = null;
  }
}
