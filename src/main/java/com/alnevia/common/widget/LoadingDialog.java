/*
 * The private constructor behind create() drops the title bar and blocks cancelling by an outside
 * touch. The view is built in code in onCreate rather than inflated: a vertical, centred box with
 * rounded dark background, a 40dp spinner and a white 14sp loading text. The window's own
 * background is made transparent so that only the rounded box is seen. All sizes pass through dp,
 * so the box scales with screen density.
 */
package com.alnevia.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alnevia.base.R;

/**
 * A small "loading" box with a spinner. Create it with create(Context), then show() and
 * dismiss(); the back key cancels it unless setCancelable(false).
 */
public class LoadingDialog extends Dialog {

    private LoadingDialog(Context context) {
        super(context);
        // Runs in the constructor, ahead of the setContentView in onCreate, because features must
        // be requested before content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false);
    }

    public static LoadingDialog create(Context context) {
        return new LoadingDialog(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        int padding = dp(context, 20);

        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        // ARGB black with alpha 0xCC, so the screen behind shows faintly through the box.
        background.setColor(0xCC000000);
        background.setCornerRadius(dp(context, 8));
        box.setBackgroundDrawable(background);

        ProgressBar progressBar = new ProgressBar(context);
        box.addView(progressBar, new LinearLayout.LayoutParams(dp(context, 40), dp(context, 40)));

        TextView message = new TextView(context);
        message.setText(R.string.common_loading);
        message.setTextColor(Color.WHITE);
        message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textParams.topMargin = dp(context, 10);
        box.addView(message, textParams);

        setContentView(box);
        Window window = getWindow();
        if (window != null) {
            // Removes the default dialog frame, which would otherwise surround the rounded
            // corners.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /**
     * Scales by screen density and truncates: at density 1.5, dp(8) is 12 and dp(20) is 30.
     */
    private static int dp(Context context, int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }
}
