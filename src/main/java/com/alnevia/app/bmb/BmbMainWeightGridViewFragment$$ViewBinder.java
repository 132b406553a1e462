/*
 * Binds the fragment's views and click handlers. bind looks up each required view in the source by
 * resource id, casts it and stores it in the target's field, or attaches a debouncing click
 * listener that calls the target's method. unbind nulls the stored view fields. bind must run
 * before the fragment uses those fields, and unbind runs when its view is torn down.
 */
package com.alnevia.app.bmb;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alnevia.app.R;

public class BmbMainWeightGridViewFragment$$ViewBinder<T extends BmbMainWeightGridViewFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, because each view is needed only until it is cast
        // or given a listener.
        View view;
        view = finder.findRequiredView(source, R.id.im_yzw, "field 'imYzw'");
        target.imYzw = finder.castView(view, R.id.im_yzw, "field 'imYzw'");
        view = finder.findRequiredView(source, R.id.wgl_scfw, "field 'wglScfw'");
        target.wglScfw = finder.castView(view, R.id.wgl_scfw, "field 'wglScfw'");
        view = finder.findRequiredView(source, R.id.wgl_shfw, "field 'wglShfw'");
        target.wglShfw = finder.castView(view, R.id.wgl_shfw, "field 'wglShfw'");
        view = finder.findRequiredView(source, R.id.click_count, "field 'mClickCount'");
        target.mClickCount = finder.castView(view, R.id.click_count, "field 'mClickCount'");
        view = finder.findRequiredView(source, R.id.click_day, "field 'mClickDay'");
        target.mClickDay = finder.castView(view, R.id.click_day, "field 'mClickDay'");
        // Click-only views are not stored on the target; they are looked up only to attach a
        // listener. DebouncingOnClickListener drops rapid repeated clicks.
        view = finder.findRequiredView(source, R.id.icon_tpgj, "method 'icon_tpgj'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.icon_tpgj();
            }
        });

        view = finder.findRequiredView(source, R.id.going_jilin_e_business, "method 'gotoBusinessActivity'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.gotoBusinessActivity();
            }
        });
        // These two ids call the same target method and pass the clicked view, so the method tells
        // them apart by its id.
        view = finder.findRequiredView(source, R.id.tv_szfbmwz, "method 'yiZhangWang'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.yiZhangWang(view);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_szzfwz, "method 'yiZhangWang'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.yiZhangWang(view);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Clearing these fields lets the fragment's callbacks detect that the view is gone: they
        // check for null before touching views.
        target.imYzw = null;
        target.wglScfw = null;
        target.wglShfw = null;
        target.mClickCount = null;
        target.mClickDay = null;
    }
}
