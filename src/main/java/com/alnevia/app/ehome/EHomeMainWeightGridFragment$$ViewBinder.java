/*
 * Wires the fragment's views and click handlers to a layout once it is inflated. bind fills three
 * fields from the view tree and gives four views a click listener that calls a fragment method.
 * ButterKnife's findRequiredView throws if an id is absent, so each id must exist in the layout.
 * unbind clears only the three fields.
 */
package com.alnevia.app.ehome;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alnevia.app.R;

public class EHomeMainWeightGridFragment$$ViewBinder<T extends EHomeMainWeightGridFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.mWgBranch = finder.castView((View) finder.findRequiredView(source, R.id.wg_branch, "field 'mWgBranch'"), R.id.wg_branch, "field 'mWgBranch'");
    target.mWgArea = finder.castView((View) finder.findRequiredView(source, R.id.wg_area, "field 'mWgArea'"), R.id.wg_area, "field 'mWgArea'");
    // One local is reused for each view that gets a click listener, since the listener closes over
    // target rather than over the view.
    View view;
    view = finder.findRequiredView(source, R.id.new_cxs, "field 'mNewCxs' and method 'goingNewCxs'");
    target.mNewCxs = finder.castView(view, R.id.new_cxs, "field 'mNewCxs'");
    // DebouncingOnClickListener drops a second tap that comes before the first click has been
    // handled, so one tap opens one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goingNewCxs();
      }
    });
    // This view and the next two get no field, only a click listener, so the fragment can't reach
    // them after bind.
    view = finder.findRequiredView(source, R.id.going_jilin, "method 'going_jilin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.going_jilin();
      }
    });
    view = finder.findRequiredView(source, R.id.branch_news, "method 'goingBranchNews'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goingBranchNews();
      }
    });
    view = finder.findRequiredView(source, R.id.organizational_life, "method 'goingOrg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goingOrg();
      }
    });
  }

  /**
   * Only the fields are cleared here. The listeners stay on their views and still refer to target.
   */
  @Override public void unbind(T target) {
    target.mWgBranch = null;
    target.mWgArea = null;
    target.mNewCxs = null;
  }
}
