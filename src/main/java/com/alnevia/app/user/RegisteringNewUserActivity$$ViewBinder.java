/*
 * Connects the registration screen's views to the activity's fields and attaches click handlers to
 * two of them. bind looks up each view by id and casts it to the field's type. The code-request
 * button triggers getSmsAuthCode, and the register button triggers register. unbind clears the
 * same seven fields.
 */
package com.alnevia.app.user;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alnevia.app.R;

public class RegisteringNewUserActivity$$ViewBinder<T extends com.alnevia.app.user.RegisteringNewUserActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the layout has no view
    // with this id, so a renamed id breaks binding at startup rather than later.
    view = finder.findRequiredView(source, R.id.tel_phone, "field 'mTelPhoneEditText'");
    target.mTelPhoneEditText = finder.castView(view, R.id.tel_phone, "field 'mTelPhoneEditText'");
    view = finder.findRequiredView(source, R.id.auth_code, "field 'authCode'");
    target.authCode = finder.castView(view, R.id.auth_code, "field 'authCode'");
    // The same view object receives both the field assignment and the click listener, so the order
    // of these three statements matters.
    view = finder.findRequiredView(source, R.id.btn_auth_code, "field 'btnAuthCode' and method 'getSmsAuthCode'");
    target.btnAuthCode = finder.castView(view, R.id.btn_auth_code, "field 'btnAuthCode'");
    // DebouncingOnClickListener ignores a click that arrives before an earlier debounced click has
    // been handled, so a double tap sends one code request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.getSmsAuthCode();
      }
    });
    view = finder.findRequiredView(source, R.id.im_auth_code, "field 'imAuthCode'");
    target.imAuthCode = finder.castView(view, R.id.im_auth_code, "field 'imAuthCode'");
    view = finder.findRequiredView(source, R.id.password, "field 'mPasswordEditText'");
    target.mPasswordEditText = finder.castView(view, R.id.password, "field 'mPasswordEditText'");
    view = finder.findRequiredView(source, R.id.repeat_password, "field 'mRepeatPasswordEditText'");
    target.mRepeatPasswordEditText = finder.castView(view, R.id.repeat_password, "field 'mRepeatPasswordEditText'");
    view = finder.findRequiredView(source, R.id.register, "field 'register' and method 'register'");
    target.register = finder.castView(view, R.id.register, "field 'register'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.register();
      }
    });
  }

  /**
   * Only the field references are cleared. The click listeners stay on the views, so a click
   * arriving after unbind would still reach the target.
   */
  @Override public void unbind(T target) {
    target.mTelPhoneEditText = null;
    target.authCode = null;
    target.btnAuthCode = null;
    target.imAuthCode = null;
    target.mPasswordEditText = null;
    target.mRepeatPasswordEditText = null;
    target.register = null;
  }
}
