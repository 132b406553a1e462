/*
 * Plain stand-in for Android-PickerView (com.bigkoo.pickerview), which no Maven registry serves.
 * Own code, written from this project's callers.
 */
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

/**
 * A time picker: one wheel for each field that type shows (year, month, day, hour, minute,
 * second). The time stays within the range; a field that is not shown keeps its value from the
 * initial date.
 */
public class TimePickerView extends BasePickerView {

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final OnTimeSelectListener selectListener;
    private final OnTimeSelectChangeListener changeListener;
    private final Calendar rangeStart;
    private final Calendar rangeEnd;
    private final Calendar current;
    private final NumberPicker[] wheels = new NumberPicker[FIELDS.length];

    public TimePickerView(Context context, boolean isDialog, OnTimeSelectListener selectListener,
                          OnTimeSelectChangeListener changeListener, boolean[] type,
                          Calendar rangeStart, Calendar rangeEnd, Calendar date) {
        super(context, isDialog);
        this.selectListener = selectListener;
        this.changeListener = changeListener;
        this.rangeStart = rangeStart;
        this.rangeEnd = rangeEnd;
        current = (Calendar) (date != null ? date : Calendar.getInstance()).clone();
        clampToRange();

        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < FIELDS.length; i++) {
            if (type == null || i >= type.length || !type[i]) {
                continue;
            }
            final int field = FIELDS[i];
            NumberPicker wheel = new NumberPicker(context);
            wheel.setWrapSelectorWheel(false);
            wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            wheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    setField(field, newVal);
                }
            });
            wheels[i] = wheel;
            row.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        setBody(row);
        updateWheels();
    }

    @Override
    protected void onConfirm(View v) {
        if (selectListener != null) {
            selectListener.onTimeSelect(current.getTime(), v);
        }
    }

    /** Sets one field from its wheel value (months are shown 1 to 12). */
    private void setField(int field, int wheelValue) {
        int value = field == Calendar.MONTH ? wheelValue - 1 : wheelValue;
        if (field == Calendar.YEAR || field == Calendar.MONTH) {
            // Keep the day inside the new month, e.g. 31 March to February gives 28 or 29.
            int day = current.get(Calendar.DAY_OF_MONTH);
            current.set(Calendar.DAY_OF_MONTH, 1);
            current.set(field, value);
            current.set(Calendar.DAY_OF_MONTH, Math.min(day, current.getActualMaximum(Calendar.DAY_OF_MONTH)));
        } else {
            current.set(field, value);
        }
        clampToRange();
        updateWheels();
        if (changeListener != null) {
            changeListener.onTimeSelectChanged(current.getTime());
        }
    }

    private void clampToRange() {
        if (rangeStart != null && current.before(rangeStart)) {
            current.setTimeInMillis(rangeStart.getTimeInMillis());
        }
        if (rangeEnd != null && current.after(rangeEnd)) {
            current.setTimeInMillis(rangeEnd.getTimeInMillis());
        }
    }

    /**
     * The month wheel always spans 1 to 12 and the day wheel the whole current month, even in the
     * first or last year of the range. The library narrows those wheels to the range's months and
     * days. This stub lets the wheels go past the range and then snaps the whole time back with
     * clampToRange, hidden fields included.
     */
    private void updateWheels() {
        int[] min = {rangeStart != null ? rangeStart.get(Calendar.YEAR) : 1900, 1, 1, 0, 0, 0};
        int[] max = {rangeEnd != null ? rangeEnd.get(Calendar.YEAR) : 2100, 12,
                current.getActualMaximum(Calendar.DAY_OF_MONTH), 23, 59, 59};
        for (int i = 0; i < FIELDS.length; i++) {
            NumberPicker wheel = wheels[i];
            if (wheel == null) {
                continue;
            }
            wheel.setMinValue(min[i]);
            wheel.setMaxValue(max[i]);
            int value = current.get(FIELDS[i]);
            wheel.setValue(FIELDS[i] == Calendar.MONTH ? value + 1 : value);
        }
    }
}
