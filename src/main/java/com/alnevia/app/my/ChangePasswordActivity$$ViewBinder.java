/*
 * Binds the change-password screen's three password fields by resource id and routes taps on the
 * save view to savePassword. The tap goes through ButterKnife's DebouncingOnClickListener, which
 * drops a rapid second tap. unbind clears only the field references; the click listener set in
 * bind stays on the save view.
 */
package com.alnevia.app.my;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alnevia.app.R;

public class ChangePasswordActivity$$ViewBinder<T extends ChangePasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.old_password, "field 'oldPassword'");
    target.oldPassword = (EditText) finder.castView(view, R.id.old_password, "field 'oldPassword'");
    view = (View) finder.findRequiredView(source, R.id.newpassword, "field 'newpassword'");
    target.newpassword = (EditText) finder.castView(view, R.id.newpassword, "field 'newpassword'");
    view = (View) finder.findRequiredView(source, R.id.againnewpassword, "field 'againnewpassword'");
    target.againnewpassword = (EditText) finder.castView(view, R.id.againnewpassword, "field 'againnewpassword'");
    // The description string names the method for the error that findRequiredView raises when the
    // save view is missing from the layout.
    view = (View) finder.findRequiredView(source, R.id.save_password, "method 'savePassword'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View view) {
        target.savePassword();
      }
    });
  }

  /**
   * Nulling the fields lets the activity's EditText references be released after unbinding;
   * savePassword must not run afterwards, since it reads these fields.
   */
  @Override public void unbind(T target) {
    target.oldPassword = null;
    target.newpassword = null;
    target.againnewpassword = null;
  }
}
