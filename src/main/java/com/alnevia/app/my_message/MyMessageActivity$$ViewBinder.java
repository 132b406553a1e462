/*
 * Connects the activity's tab strip and pager fields to the matching views in its layout when
 * bound, and clears both fields on unbind.
 */
package com.alnevia.app.my_message;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.alnevia.app.R;

public class MyMessageActivity$$ViewBinder<T extends com.alnevia.app.my_message.MyMessageActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the ID is absent, and castView
    // fails the same way if the view has another type.
    view = finder.findRequiredView(source, R.id.tabLayout, "field 'mTabs'");
    target.mTabs = (TabLayout) finder.castView(view, R.id.tabLayout, "field 'mTabs'");
    view = finder.findRequiredView(source, R.id.viewPager, "field 'mViewpager'");
    target.mViewpager = (ViewPager) finder.castView(view, R.id.viewPager, "field 'mViewpager'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields stops the activity from holding its views after unbind.
    target.mTabs = null;
    target.mViewpager = null;
  }
}
