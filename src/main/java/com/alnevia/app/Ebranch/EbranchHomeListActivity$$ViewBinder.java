/*
 * Builds the activity's star bar and check button from the layout and sends check-button clicks to
 * doCheck. unbind sets both fields back to null.
 */
package com.alnevia.app.Ebranch;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alnevia.app.R;
import com.alnevia.app.view.StarBar;

public class EbranchHomeListActivity$$ViewBinder<T extends EbranchHomeListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.mStarBar = finder.castView((View) finder.findRequiredView(source, R.id.starBar, "field 'mStarBar'"), R.id.starBar, "field 'mStarBar'");
        View view = (View) finder.findRequiredView(source, R.id.check_btn, "field 'mCheckBtn' and method 'doCheck'");
        target.mCheckBtn = finder.castView(view, R.id.check_btn, "field 'mCheckBtn'");
        // The debouncing listener ignores rapid repeat taps, so one burst of taps runs doCheck
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.doCheck();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mStarBar = null;
        target.mCheckBtn = null;
    }
}
