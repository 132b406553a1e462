/*
 * A ButterKnife binder for ChooseNewsChannelActivity. bind looks up three RecyclerViews by id in
 * the source and assigns them to the activity's fields; findRequiredView fails with the quoted
 * field name if a view is missing. unbind sets the same three fields back to null.
 */
package com.alnevia.app.news.city_channel;

import android.view.View;

import butterknife.ButterKnife;

import com.alnevia.app.R;

public class ChooseNewsChannelActivity$$ViewBinder<T extends ChooseNewsChannelActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyle_top, "field 'mRecyleTop'");
    target.mRecyleTop = finder.castView(view, R.id.recyle_top, "field 'mRecyleTop'");
    view = finder.findRequiredView(source, R.id.recyle_bottom, "field 'mRecyleBottom'");
    target.mRecyleBottom = finder.castView(view, R.id.recyle_bottom, "field 'mRecyleBottom'");
    view = finder.findRequiredView(source, R.id.recyclerview_other_link, "field 'mRecyclerviewOtherLink'");
    target.mRecyclerviewOtherLink = finder.castView(view, R.id.recyclerview_other_link, "field 'mRecyclerviewOtherLink'");
  }

  @Override public void unbind(T target) {
    target.mRecyleTop = null;
    target.mRecyleBottom = null;
    target.mRecyclerviewOtherLink = null;
  }
}
