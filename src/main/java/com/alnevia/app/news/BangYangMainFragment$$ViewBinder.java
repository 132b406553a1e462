/*
 * Looks up a BangYangMainFragment's tab layout and view pager by id in the given source and casts
 * them into its fields, and a missing view fails with the field name in the message. Unbinding
 * sets both fields back to null.
 */
package com.alnevia.app.news;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.alnevia.app.R;

public class BangYangMainFragment$$ViewBinder<T extends BangYangMainFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.mTabLayout = finder
                .castView((View) finder.findRequiredView(source, R.id.tabLayout,
                        "field 'mTabLayout'"),
                        R.id.tabLayout, "field 'mTabLayout'");
        target.mViewPager = finder
                .castView((View) finder.findRequiredView(source, R.id.viewPager,
                        "field 'mViewPager'"),
                        R.id.viewPager, "field 'mViewPager'");
    }

    @Override
    public void unbind(T target) {
        // Clearing both fields drops the fragment's references to the views.
        target.mTabLayout = null;
        target.mViewPager = null;
    }
}
