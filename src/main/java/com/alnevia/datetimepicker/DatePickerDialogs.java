/*
 * Both public methods build the same dialog through create, which opens the picker on initTime's
 * day in the device's default time zone. show also limits the selectable days to the range from
 * minTime to maxTime, while showDatePickerNoTime leaves it open. Each method shows the dialog
 * before returning it, so callers can dismiss it later.
 */
package com.alnevia.datetimepicker;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.DatePicker;

import java.util.Calendar;
import java.util.Date;

/**
 * Date pickers: a day between min and max (times in ms), or any day; the chosen day goes to the
 * listener, cancelling to the cancel listener.
 */
public class DatePickerDialogs {

    public interface OnDateSelectedListener {
        void onDateSelected(Date date);
    }

    public static DatePickerDialog show(Context context, long initTime, long minTime, long maxTime,
                                        OnDateSelectedListener listener, DialogInterface.OnCancelListener cancelListener) {
        DatePickerDialog dialog = create(context, initTime, listener, cancelListener);
        // minTime and maxTime are epoch milliseconds, like initTime.
        dialog.getDatePicker().setMinDate(minTime);
        dialog.getDatePicker().setMaxDate(maxTime);
        dialog.show();
        return dialog;
    }

    public static DatePickerDialog showDatePickerNoTime(Context context, long initTime, OnDateSelectedListener listener,
                                                        DialogInterface.OnCancelListener cancelListener) {
        DatePickerDialog dialog = create(context, initTime, listener, cancelListener);
        dialog.show();
        return dialog;
    }

    private static DatePickerDialog create(Context context, long initTime, final OnDateSelectedListener listener,
                                           DialogInterface.OnCancelListener cancelListener) {
        // Calendar months are zero-based, as DatePickerDialog expects, so YEAR, MONTH and
        // DAY_OF_MONTH pass unchanged.
        Calendar init = Calendar.getInstance();
        init.setTimeInMillis(initTime);
        DatePickerDialog dialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Calendar picked = Calendar.getInstance();
                // clear() zeroes the time fields, so the Date is local midnight of the chosen day;
                // picking 5 March gives 5 March 00:00:00.000.
                picked.clear();
                picked.set(year, month, dayOfMonth);
                listener.onDateSelected(picked.getTime());
            }
        }, init.get(Calendar.YEAR), init.get(Calendar.MONTH), init.get(Calendar.DAY_OF_MONTH));
        // Cancelling runs this listener; choosing a day runs the date listener instead.
        dialog.setOnCancelListener(cancelListener);
        return dialog;
    }
}
