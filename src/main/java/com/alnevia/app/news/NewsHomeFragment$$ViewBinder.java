/*
 * ButterKnife-generated binder for NewsHomeFragment: it assigns the tab layout, view pager and
 * expansion image. Clicks on the expansion view go to dd through a DebouncingOnClickListener,
 * which drops repeat clicks that arrive in quick succession. unbind clears the three fields but
 * leaves the click listener on the view.
 */
package com.alnevia.app.news;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alnevia.app.R;

public class NewsHomeFragment$$ViewBinder<T extends NewsHomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.mTabLayout = finder.castView(finder.findRequiredView(source, R.id.tabLayout, "field 'mTabLayout'"), R.id.tabLayout, "field 'mTabLayout'");
    target.mViewPager = finder.castView(finder.findRequiredView(source, R.id.viewPager, "field 'mViewPager'"), R.id.viewPager, "field 'mViewPager'");
    View view = finder.findRequiredView(source, R.id.expansion, "field 'mExpansion' and method 'dd'");
    target.mExpansion = finder.castView(view, R.id.expansion, "field 'mExpansion'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.dd();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mTabLayout = null;
    target.mViewPager = null;
    target.mExpansion = null;
  }
}
