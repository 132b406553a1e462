/*
 * ButterKnife-generated binder for NewsCommonView: bind finds each of the four required child
 * views by id, casts it to the field's type and assigns it. findRequiredView fails with the given
 * description when a view is missing, and unbind sets the same four fields back to null.
 */
package com.alnevia.app.news;

import butterknife.ButterKnife;

import com.alnevia.app.R;

public class NewsCommonView$$ViewBinder<T extends NewsCommonView> implements ButterKnife.ViewBinder<T> {
	@Override public void bind(ButterKnife.Finder finder, T target, Object source) {
		target.mNewsImage = finder.castView(finder.findRequiredView(source, R.id.news_image, "field 'mNewsImage'"), R.id.news_image, "field 'mNewsImage'");
		target.mNewsTitle = finder.castView(finder.findRequiredView(source, R.id.news_title, "field 'mNewsTitle'"), R.id.news_title, "field 'mNewsTitle'");
		target.mNewsOrigin = finder.castView(finder.findRequiredView(source, R.id.news_origin, "field 'mNewsOrigin'"), R.id.news_origin, "field 'mNewsOrigin'");
		target.mNewsTime = finder.castView(finder.findRequiredView(source, R.id.news_time, "field 'mNewsTime'"), R.id.news_time, "field 'mNewsTime'");
	}

	@Override public void unbind(T target) {
		target.mNewsImage = null;
		target.mNewsTitle = null;
		target.mNewsOrigin = null;
		target.mNewsTime = null;
	}
}
