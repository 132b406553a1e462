/*
 * Plain stand-in for Android-PickerView (com.bigkoo.pickerview), which no Maven registry serves.
 * Own code, written from this project's callers.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

/**
 * The option confirmed in an options picker: its index in the first column (the stand-in has one
 * column, so options2 and options3 are 0).
 */
public interface OnOptionsSelectListener {

    void onOptionsSelect(int options1, int options2, int options3, View v);
}
