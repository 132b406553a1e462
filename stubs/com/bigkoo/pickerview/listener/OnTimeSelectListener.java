/*
 * Plain stand-in for Android-PickerView (com.bigkoo.pickerview), which no Maven registry serves.
 * Own code, written from this project's callers.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

/**
 * The time confirmed in a time picker.
 */
public interface OnTimeSelectListener {

    void onTimeSelect(Date date, View v);
}
