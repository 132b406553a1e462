/*
 * Plain stand-in for Android-PickerView (com.bigkoo.pickerview), which no Maven registry serves.
 * Own code, written from this project's callers.
 */
package com.bigkoo.pickerview.listener;

import java.util.Date;

/**
 * Each change of the time shown in a time picker, before it is confirmed.
 */
public interface OnTimeSelectChangeListener {

    void onTimeSelectChanged(Date date);
}
