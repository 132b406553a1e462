/*
 * Plain stand-in for the log helper of the XYLink video-conference SDK (android.log.L), which no
 * Maven registry serves. Own code, written from this project's callers.
 */
package android.log;

import android.util.Log;

/**
 * Writes to the platform log.
 */
public class L {

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
