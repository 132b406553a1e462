/*
 * ButterKnife binder for MainActivity. bind looks up nine views in the source by id and fails
 * through findRequiredView if any is missing; the description string names the field for that
 * error. It casts each view into the matching target field and puts debounced click listeners on
 * five of them, which forward to gotoSearch, gotoUserCenter, gotoAdImage, closeImage and
 * dontShowAdAgain. unbind clears the same nine fields so the activity drops its view references.
 */
package com.alnevia.app;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.airbnb.lottie.LottieAnimationView;
import com.alnevia.app.ad.PoliticalBirthdayView;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each click listener must be set before the next
    // lookup overwrites it.
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.icon_search, "field 'mIconSearch' and method 'gotoSearch'");
    target.mIconSearch = finder.castView(view, R.id.icon_search, "field 'mIconSearch'");
    // DebouncingOnClickListener ignores clicks that arrive too close to one another, so a rapid
    // double tap reaches gotoSearch once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.gotoSearch();
      }
    });
    view = finder.findRequiredView(source, R.id.icon_user_center, "field 'mIconUserCenter' and method 'gotoUserCenter'");
    target.mIconUserCenter = finder.castView(view, R.id.icon_user_center, "field 'mIconUserCenter'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.gotoUserCenter();
      }
    });
    view = finder.findRequiredView(source, R.id.ad_image, "field 'mAdImage' and method 'gotoAdImage'");
    target.mAdImage = finder.castView(view, R.id.ad_image, "field 'mAdImage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.gotoAdImage();
      }
    });
    view = finder.findRequiredView(source, R.id.icon_close_ad, "field 'mIconCloseAd' and method 'closeImage'");
    target.mIconCloseAd = finder.castView(view, R.id.icon_close_ad, "field 'mIconCloseAd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.closeImage();
      }
    });
    view = finder.findRequiredView(source, R.id.ad_layout, "field 'mAdLayout'");
    target.mAdLayout = finder.castView(view, R.id.ad_layout, "field 'mAdLayout'");
    view = finder.findRequiredView(source, R.id.animation_view, "field 'mAnimationView'");
    target.mAnimationView = finder.castView(view, R.id.animation_view, "field 'mAnimationView'");
    // showAdBanner later sets its own listeners on mNoShowTips and mAdImage, which replace the
    // ones bound here for dontShowAdAgain and gotoAdImage.
    view = finder.findRequiredView(source, R.id.no_show_tips, "field 'mNoShowTips' and method 'dontShowAdAgain'");
    target.mNoShowTips = finder.castView(view, R.id.no_show_tips, "field 'mNoShowTips'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.dontShowAdAgain();
      }
    });
    view = finder.findRequiredView(source, R.id.birthday_ly, "field 'mBirthdayLy'");
    target.mBirthdayLy = finder.castView(view, R.id.birthday_ly, "field 'mBirthdayLy'");
  }

  /**
   * Only the fields are nulled; the click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mIconSearch = null;
    target.mIconUserCenter = null;
    target.mAdImage = null;
    target.mIconCloseAd = null;
    target.mAdLayout = null;
    target.mAnimationView = null;
    target.mNoShowTips = null;
    target.mBirthdayLy = null;
  }
}
