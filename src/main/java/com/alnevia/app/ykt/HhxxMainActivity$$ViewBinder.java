/*
 * Binds the views of HhxxMainActivity. bind finds the views with ids tabLayout and viewPager in
 * the source, failing with a message naming the field if one is missing, and assigns the cast
 * views to mTabs and mViewpager. unbind clears both fields. Binding only works after the layout
 * has been set.
 */
package com.alnevia.app.ykt;

import android.view.View;

import butterknife.ButterKnife;

import com.alnevia.app.R;

public class HhxxMainActivity$$ViewBinder<T extends com.alnevia.app.ykt.HhxxMainActivity> implements butterknife.ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        View view;
        view = finder.findRequiredView(source, R.id.tabLayout, "field 'mTabs'");
        target.mTabs = finder.castView(view, R.id.tabLayout, "field 'mTabs'");

        view = finder.findRequiredView(source, R.id.viewPager, "field 'mViewpager'");
        target.mViewpager = finder.castView(view, R.id.viewPager, "field 'mViewpager'");
    }

    @Override
    public void unbind(T target) {

        target.mTabs = null;
        target.mViewpager = null;
    }

}
