package com.alnevia.common.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts from a string resource or a text.
 */
public class ToastUtil {

    private ToastUtil() {
    }

    public static void show(Context context, int resId) {
        show(context, context.getString(resId), false);
    }

    public static void show(Context context, String message) {
        show(context, message, false);
    }

    /**
     * @param longDuration true for Toast.LENGTH_LONG, for messages the user has to read.
     */
    public static void show(Context context, String message, boolean longDuration) {
        Toast.makeText(context.getApplicationContext(), message,
                longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }
}
