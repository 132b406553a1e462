/*
 * Connects the fragment's tab layout and pager fields to the matching views under the given root
 * when bound, and clears them on unbind.
 */
package com.alnevia.app.my_message;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.alnevia.app.R;

public class MyMessageHomeFragment$$ViewBinder<T extends com.alnevia.app.my_message.MyMessageHomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Binding fails with the quoted field name if the ID is missing or the view has another type.
    view = finder.findRequiredView(source, R.id.tabLayout, "field 'mTabLayout'");
    target.mTabLayout = (TabLayout) finder.castView(view, R.id.tabLayout, "field 'mTabLayout'");
    view = finder.findRequiredView(source, R.id.viewPager, "field 'mViewPager'");
    target.mViewPager = (ViewPager) finder.castView(view, R.id.viewPager, "field 'mViewPager'");
  }

  @Override
  public void unbind(T target) {
    // Called from the fragment's onDestroyView so the fragment no longer holds the destroyed
    // views.
    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
