package com.alnevia.common.util;

import android.util.Log;

/**
 * Logcat output: log at debug level, e at error level.
 */
public class LogUtil {

    private LogUtil() {
    }

    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
