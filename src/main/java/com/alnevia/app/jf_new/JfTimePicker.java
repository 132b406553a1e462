/*
 * Shows date and time pickers as dialogs that slide up from the bottom of the screen. Both factory
 * methods build a dialog-mode picker with doubled line spacing and pass it to showAtBottom, which
 * places it at full width along the bottom edge and shows it. The chosen date reaches the caller
 * through the OnTimeSelectListener they pass in.
 */
package com.alnevia.app.jf_new;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.Window;
import android.widget.FrameLayout;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.BasePickerView;
import com.alnevia.app.R;

import java.util.Calendar;
import java.util.Date;

/**
 * 选择时间用的 时间选择器
 *
 */

public class JfTimePicker {

    /**
     * The boolean array sets the picker's columns in the order year, month, day, hour, minute,
     * second, so only seconds are hidden here.
     */
    public static void showTimePicker(Context context, OnTimeSelectListener listener){
        showAtBottom(new TimePickerBuilder(context, listener)
                .setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
                    // Scrolling the wheels only writes a log entry; the caller's listener gets the
                    // final choice.
                    @Override
                    public void onTimeSelectChanged(Date date) {
                        Log.i("pvTime", "onTimeSelectChanged");
                    }
                })
        .setLineSpacingMultiplier(2.0f)
        .setType(new boolean[]{true, true, true, true, true, false})
        .isDialog(true).build()
        );

    }

    /**
     * The picker must have been built with isDialog(true) so that getDialog returns a dialog to
     * place and show.
     */
    public static void showAtBottom(BasePickerView pvTime) {
        Dialog mDialog = pvTime.getDialog();
        if (mDialog != null) {
            // Full width, content height and BOTTOM gravity pin the picker container to the bottom
            // edge of the dialog with no side margins.
            FrameLayout.LayoutParams params =
                    new FrameLayout.LayoutParams(FrameLayout.
                            LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.WRAP_CONTENT,
                            Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTime.getDialogContainerLayout().setLayoutParams(params);
            Window dialogWindow = mDialog.getWindow();
            // The window can be null, so the animation and gravity are applied only when it
            // exists.
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
            }
        }
        mDialog.show();
    }

    /**
     * The builder is used exactly as the caller set it up, so it needs dialog mode for
     * showAtBottom to work.
     */
    public static void showPicker(TimePickerBuilder builder) {
        showAtBottom(builder.build());
    }


    /**
     * Offers only year, month and day, limited to the range from startCalender to endCalender, and
     * opens on endCalender.
     */
    public static void showTimePickerInRange(Context context, Calendar startCalender, Calendar endCalender, OnTimeSelectListener listener){
        showAtBottom(new TimePickerBuilder(context, listener)
                .setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
                    @Override
                    public void onTimeSelectChanged(Date date) {
                        Log.i("pvTime", "onTimeSelectChanged");
                    }
                })
                .setLineSpacingMultiplier(2.0f)
                .setType(new boolean[]{true, true, true, false, false, false})
                .setRangDate(startCalender,endCalender)
                .setDate(endCalender)
                .isDialog(true).build()
        );
    }
}
