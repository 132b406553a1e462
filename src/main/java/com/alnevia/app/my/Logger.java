/*
 * Formats a printf-style pattern with its arguments and logs it at debug level.
 */
package com.alnevia.app.my;

import android.util.Log;

public class Logger {
    public static void debug(String pattern, Object... args) {
        String logMessage = String.format(pattern, args);
        Log.d("www", logMessage);
    }
}
