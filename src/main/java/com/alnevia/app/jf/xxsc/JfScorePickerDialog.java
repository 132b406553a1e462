/*
 * Each show call builds a new NumberPicker and AlertDialog and reads maxScore at that moment, so
 * setMaxScore must come first. The listener is read only when OK is pressed, and a null listener
 * means OK just closes the dialog. Cancel has no handler and only dismisses the dialog.
 */
package com.alnevia.app.jf.xxsc;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.NumberPicker;

/**
 * Lets the user pick a score from 0 to the maximum score (100 unless set) and hands it to the
 * listener on OK.
 */
public class JfScorePickerDialog {

    public interface OnScoreSelectedListener {
        void onScoreSelected(int score);
    }

    private final Context context;
    private int maxScore = 100;
    private OnScoreSelectedListener listener;
    private AlertDialog dialog;

    public JfScorePickerDialog(Context context) {
        this.context = context;
    }

    public void setMaxScore(int maxScore) {
        this.maxScore = maxScore;
    }

    public void setOnScoreSelectedListener(OnScoreSelectedListener listener) {
        this.listener = listener;
    }

    public void show() {
        final NumberPicker picker = new NumberPicker(context);
        picker.setMinValue(0);
        picker.setMaxValue(maxScore);
        // The picker starts at maxScore, so pressing OK without scrolling gives the full score,
        // e.g. 100.
        picker.setValue(maxScore);
        dialog = new AlertDialog.Builder(context)
                .setTitle("评分")
                .setView(picker)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // Clearing focus commits a value typed into the picker's text field before
                        // getValue reads it.
                        picker.clearFocus();
                        if (listener != null) {
                            listener.onScoreSelected(picker.getValue());
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        dialog.show();
    }
}
