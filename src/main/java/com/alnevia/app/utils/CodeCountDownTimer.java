/*
 * Drives a verification-code button with Android's CountDownTimer: each tick disables it and shows
 * the remaining seconds, and the finish puts back the captured text and enables it again.
 */
package com.alnevia.app.utils;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.alnevia.app.R;

/**
 * 获取验证码按钮的倒计时：计时期间按钮不可点击并显示剩余秒数，结束后恢复原文字
 */
public class CodeCountDownTimer extends CountDownTimer {
    private final Context context;
    private final TextView button;
    private final CharSequence originalText;

    public CodeCountDownTimer(Context context, long millisInFuture, long countDownInterval, TextView button) {
        super(millisInFuture, countDownInterval);
        this.context = context;
        this.button = button;
        // The text is captured here, so any text set on the button during the count is replaced by
        // this at finish.
        this.originalText = button.getText();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // CountDownTimer calls onTick right after start, so the button locks on the first tick
        // without a separate call.
        button.setEnabled(false);
        // Rounds up: 4,200 ms left gives (4200 + 999) / 1000 = 5, and a tick with 1 ms left still
        // shows 1.
        button.setText(context.getString(R.string.code_count_down, (millisUntilFinished + 999) / 1000));
    }

    @Override
    public void onFinish() {
        button.setText(originalText);
        button.setEnabled(true);
    }
}
