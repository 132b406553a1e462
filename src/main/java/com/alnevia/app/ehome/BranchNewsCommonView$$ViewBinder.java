/*
 * Binds the four views of a BranchNewsCommonView into its package-private fields through
 * ButterKnife, and clears them again on unbind. bind must run after the layout is inflated,
 * because findRequiredView throws when an ID is absent; the quoted text names the field in that
 * error.
 */
package com.alnevia.app.ehome;

import android.view.View;

import butterknife.ButterKnife;

import com.alnevia.app.R;

public class BranchNewsCommonView$$ViewBinder<T extends BranchNewsCommonView> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.news_image, "field 'mNewsImage'");
        target.mNewsImage = finder.castView(view, R.id.news_image, "field 'mNewsImage'");
        view = finder.findRequiredView(source, R.id.news_title, "field 'mNewsTitle'");
        target.mNewsTitle = finder.castView(view, R.id.news_title, "field 'mNewsTitle'");
        view = finder.findRequiredView(source, R.id.news_origin, "field 'mNewsOrigin'");
        target.mNewsOrigin = finder.castView(view, R.id.news_origin, "field 'mNewsOrigin'");
        view = finder.findRequiredView(source, R.id.news_time, "field 'mNewsTime'");
        target.mNewsTime = finder.castView(view, R.id.news_time, "field 'mNewsTime'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields drops the view references that the target holds.
        target.mNewsImage = null;
        target.mNewsTitle = null;
        target.mNewsOrigin = null;
        target.mNewsTime = null;
    }
}
