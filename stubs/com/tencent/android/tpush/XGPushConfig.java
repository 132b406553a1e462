/*
 * Plain stand-in for the Tencent XG push SDK (com.tencent.android.tpush), which no Maven registry
 * serves. Own code, written from this project's callers.
 */
package com.tencent.android.tpush;

import android.content.Context;

/**
 * Push settings. Debug makes the stand-in log what it delivers; vendor channels (other push) do not
 * exist in the stand-in, so that setting is only kept.
 */
public class XGPushConfig {

    static boolean debug;
    static boolean otherPush;

    public static void enableDebug(Context context, boolean enable) {
        debug = enable;
    }

    public static void enableOtherPush(Context context, boolean enable) {
        otherPush = enable;
    }
}
