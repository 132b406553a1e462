/*
 * Converts between dp and pixels and reports the screen width, all from the display metrics of one
 * shared instance created on first use.
 */
package com.alnevia.app.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * dp/px 换算及屏幕尺寸
 */
public class DensityUtil {
    private static DensityUtil instance;

    private final Context context;

    private DensityUtil(Context context) {
        // Keeps only the application context, so the singleton holds no activity.
        this.context = context.getApplicationContext();
    }

    public static synchronized DensityUtil getInstance(Context context) {
        if (instance == null) {
            instance = new DensityUtil(context);
        }
        // Later calls ignore their context argument and return the first instance.
        return instance;
    }

    private DisplayMetrics getMetrics() {
        return context.getResources().getDisplayMetrics();
    }

    public int dp2px(int dp) {
        // Adding 0.5 before the int cast rounds to nearest: 10 dp at density 2.75 is 27.5, plus
        // 0.5 gives 28.
        return (int) (dp * getMetrics().density + 0.5f);
    }

    public int px2dp(int px) {
        return (int) (px / getMetrics().density + 0.5f);
    }

    /**
     * 屏幕宽度（px）
     */
    public int getScreenWidth() {
        return getMetrics().widthPixels;
    }
}
