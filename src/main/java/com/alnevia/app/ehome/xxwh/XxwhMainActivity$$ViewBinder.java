/*
 * ButterKnife view binder for XxwhMainActivity. bind looks up the tab layout and the view pager by
 * id, failing with the quoted field name if either is missing, and stores them in the activity's
 * fields.
 */
package com.alnevia.app.ehome.xxwh;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.alnevia.app.R;

public class XxwhMainActivity$$ViewBinder<T extends XxwhMainActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.mTabLayout = finder.castView((View) finder.findRequiredView(source, R.id.tabLayout, "field 'mTabLayout'"), R.id.tabLayout, "field 'mTabLayout'");
        target.mViewPager = finder.castView((View) finder.findRequiredView(source, R.id.viewPager, "field 'mViewPager'"), R.id.viewPager, "field 'mViewPager'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields lets the activity drop its view references once onDestroy calls
        // ButterKnife.unbind.
        target.mTabLayout = null;
        target.mViewPager = null;
    }
}
