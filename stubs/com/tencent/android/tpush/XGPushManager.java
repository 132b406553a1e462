/*
 * Plain stand-in for the Tencent XG push SDK (com.tencent.android.tpush), which no Maven registry
 * serves. Own code, written from this project's callers.
 */
package com.tencent.android.tpush;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Registration with the push service. The stand-in has no push service to register with, so a
 * registration always fails (on the main thread, like the SDK's callbacks); messages reach the app
 * only through XGPushBaseReceiver.onReceive (see there).
 */
public class XGPushManager {

    /** Error code of a registration without a push service. */
    private static final int ERROR_NO_SERVICE = -1;

    public static void registerPush(Context context, final XGIOperateCallback callback) {
        if (XGPushConfig.debug) {
            Log.d("XGPush", "registerPush: no push service in this build");
        }
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onFail(null, ERROR_NO_SERVICE, "no push service in this build");
            }
        });
    }
}
