/*
 * Plain stand-in for the dueeeke video player (com.dueeeke.videoplayer, com.dueeeke.videocontroller),
 * which no Maven registry serves. Own code, written from this project's callers.
 */
package com.dueeeke.videoplayer.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

public class PlayerUtils {

    /**
     * The activity a context belongs to, unwrapping context wrappers; null if there is none.
     */
    public static Activity scanForActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
