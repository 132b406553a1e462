/*
 * Connects SkyhRQCreateActivity to its inflated layout. bind looks up each id in source and stores
 * the views the activity keeps as fields. It also attaches listeners that forward clicks and check
 * changes to the activity's handler methods. All six activity-type radio buttons report to the one
 * changeRadioGroup method. unbind clears only the five view fields, and the listeners stay on the
 * views. Every lookup is required, so bind must run after the layout has been set.
 */
package com.alnevia.app.ehome.xxwh;

import android.view.View;
import android.widget.CompoundButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alnevia.app.R;

public class SkyhRQCreateActivity$$ViewBinder<T extends SkyhRQCreateActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent from the layout,
    // and castView converts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.ext_other, "field 'ext_other'");
    target.ext_other = finder.castView(view, R.id.ext_other, "field 'ext_other'");
    // This id serves both a field and a click method, so the view found once is both stored and
    // given the listener.
    view = finder.findRequiredView(source, R.id.lose_effectiveness_time, "field 'loseEffectivenessTimeView' and method 'optionPOickerShow'");
    target.loseEffectivenessTimeView = finder.castView(view, R.id.lose_effectiveness_time, "field 'loseEffectivenessTimeView'");
    // DebouncingOnClickListener ignores a second click that arrives before the main thread
    // re-enables clicks, so a fast double tap calls optionPOickerShow once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clicked
      ) {
        target.optionPOickerShow();
      }
    });
    view = finder.findRequiredView(source, R.id.jf_category_date, "field 'mJfCategoryDate' and method 'jf_category_date'");
    target.mJfCategoryDate = finder.castView(view, R.id.jf_category_date, "field 'mJfCategoryDate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clicked
      ) {
        target.jf_category_date();
      }
    });
    // The two RadioGroups are bound as fields only, because changeRadioGroup clears one group when
    // a button in the other is checked.
    view = finder.findRequiredView(source, R.id.shyk_create, "field 'shykCreateRg'");
    target.shykCreateRg = finder.castView(view, R.id.shyk_create, "field 'shykCreateRg'");
    view = finder.findRequiredView(source, R.id.shyk_create_2, "field 'shykCreateRg2'");
    target.shykCreateRg2 = finder.castView(view, R.id.shyk_create_2, "field 'shykCreateRg2'");
    // The cast assumes each type button is checkable. A checked-state change caused by the user or
    // by clearCheck reaches changeRadioGroup.
    view = finder.findRequiredView(source, R.id.big_meeting, "method 'changeRadioGroup'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(
          CompoundButton buttonView,
          boolean isChecked
        ) {
          target.changeRadioGroup(buttonView, isChecked);
        }
      });
    view = finder.findRequiredView(source, R.id.branch_meeting, "method 'changeRadioGroup'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(
          CompoundButton buttonView,
          boolean isChecked
        ) {
          target.changeRadioGroup(buttonView, isChecked);
        }
      });
    view = finder.findRequiredView(source, R.id.subcommittee, "method 'changeRadioGroup'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(
          CompoundButton buttonView,
          boolean isChecked
        ) {
          target.changeRadioGroup(buttonView, isChecked);
        }
      });
    view = finder.findRequiredView(source, R.id.party_lecture, "method 'changeRadioGroup'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(
          CompoundButton buttonView,
          boolean isChecked
        ) {
          target.changeRadioGroup(buttonView, isChecked);
        }
      });
    view = finder.findRequiredView(source, R.id.thematic_party_day, "method 'changeRadioGroup'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(
          CompoundButton buttonView,
          boolean isChecked
        ) {
          target.changeRadioGroup(buttonView, isChecked);
        }
      });
    view = finder.findRequiredView(source, R.id.shyk_other, "method 'changeRadioGroup'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(
          CompoundButton buttonView,
          boolean isChecked
        ) {
          target.changeRadioGroup(buttonView, isChecked);
        }
      });
    // The deploy button is not kept in a field, and its click is its only use.
    view = finder.findRequiredView(source, R.id.deployment_btn, "method 'deployment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clicked
      ) {
        target.deployment();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // The activity calls ButterKnife.unbind from onDestroy, so these references to views are
    // dropped once the screen is gone.
    target.ext_other = null;
    target.loseEffectivenessTimeView = null;
    target.mJfCategoryDate = null;
    target.shykCreateRg = null;
    target.shykCreateRg2 = null;
  }
}
