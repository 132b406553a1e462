/*
 * Fills the fragment's tab layout and view pager fields by looking up their ids in the inflated
 * view, throwing if either view is absent. Unbind nulls both fields so the fragment stops
 * referencing views that have been torn down.
 */
package com.alnevia.app.bmb.tpgj;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.alnevia.app.R;

public class XFWMMainFragment$$ViewBinder<T extends XFWMMainFragment> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tabLayout, "field 'mTabLayout'");
    target.mTabLayout = finder.castView(view, R.id.tabLayout, "field 'mTabLayout'");
    view = finder.findRequiredView(source, R.id.viewPager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.viewPager, "field 'mViewPager'");
  }

  @Override public void unbind(T target) {
    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
