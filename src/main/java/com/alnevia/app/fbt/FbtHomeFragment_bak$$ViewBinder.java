/*
 * Binds a FbtHomeFragment_bak instance's tab strip, pager and image view from its inflated view,
 * and sends debounced image taps to its zbt method. unbind nulls the three fields again.
 */
package com.alnevia.app.fbt;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alnevia.app.R;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class FbtHomeFragment_bak$$ViewBinder<T extends com.alnevia.app.fbt.FbtHomeFragment_bak> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup throws with the quoted description when the id is missing from the layout.
    view = finder.findRequiredView(source, R.id.tabLayout, "field 'mTabLayout'");
    target.mTabLayout = finder.castView(view, R.id.tabLayout, "field 'mTabLayout'");
    view = finder.findRequiredView(source, R.id.viewPager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.viewPager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.zbt_video_play, "field 'mZbtVideoPlay' and method 'zbt'");
    target.mZbtVideoPlay = finder.castView(view, R.id.zbt_video_play, "field 'mZbtVideoPlay'");
    // Only this listener calls zbt, and it is replaced if anything later sets another click
    // listener on the view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.zbt();
      }
    });
  }

  /**
   * After this call the fields are null, so they must not be used until the next bind.
   */
  @Override public void unbind(T target) {
    target.mTabLayout = null;
    target.mViewPager = null;
    target.mZbtVideoPlay = null;
  }
}
