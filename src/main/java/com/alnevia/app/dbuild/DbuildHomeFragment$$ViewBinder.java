/*
 * ButterKnife binder for DbuildHomeFragment. bind requires every listed id to exist in the
 * inflated view. It casts the tab layout, the pager and the dyzs_rd TextView into fields, and
 * attaches a DebouncingOnClickListener to each of eight views, each forwarding to the fragment's
 * matching goto method. dyzs_rd is the only view that is both a field and a click target; the
 * other seven clickable views are not kept. unbind clears the three fields but leaves the
 * listeners on the views.
 */
package com.alnevia.app.dbuild;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alnevia.app.R;

public class DbuildHomeFragment$$ViewBinder<T extends DbuildHomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tabLayout, "field 'mTabLayout'");
    target.mTabLayout = finder.castView(view, R.id.tabLayout, "field 'mTabLayout'");
    view = finder.findRequiredView(source, R.id.viewPager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.viewPager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.dyzs_rd, "field 'dyzsRd' and method 'gotoRd'");
    target.dyzsRd = finder.castView(view, R.id.dyzs_rd, "field 'dyzsRd'");
    // The debouncing listener drops a click that arrives before the previous one has been released
    // on the next frame, so a rapid double tap calls gotoRd once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.gotoRd();
      }
    });
    view = finder.findRequiredView(source, R.id.dyzs_dg, "method 'gotoDG'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.gotoDG();
      }
    });
    view = finder.findRequiredView(source, R.id.label_ds_ddzs, "method 'gotoZS'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.gotoZS();
      }
    });
    view = finder.findRequiredView(source, R.id.dyzs_xf, "method 'gotoXF'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.gotoXF();
      }
    });
    view = finder.findRequiredView(source, R.id.dyzs_ds, "method 'gotoDS'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.gotoDS();
      }
    });
    view = finder.findRequiredView(source, R.id.label_dyjy_dk, "method 'gotoDK'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.gotoDK();
      }
    });
    view = finder.findRequiredView(source, R.id.dyzs_wd, "method 'gotoWD'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.gotoWD();
      }
    });
    view = finder.findRequiredView(source, R.id.dyzs_dt, "method 'gotoDT'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.gotoDT();
      }
    });
  }

  /**
   * Only the bound fields are cleared; the click listeners go away with the fragment's view
   * hierarchy.
   */
  @Override public void unbind(T target) {
    target.mTabLayout = null;
    target.mViewPager = null;
    target.dyzsRd = null;
  }
}
