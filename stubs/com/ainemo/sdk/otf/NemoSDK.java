/*
 * Plain stand-in for the XYLink video-conference SDK (com.ainemo, com.xylink), which no Maven
 * registry serves. Own code, written from this project's callers.
 */
package com.ainemo.sdk.otf;

import android.os.Handler;
import android.os.Looper;

/**
 * The conference service. The stand-in has no conference server to sign in to, so a login always
 * fails (on the main thread) with ERROR_NO_SERVER.
 */
public class NemoSDK {

    public static final int ERROR_NO_SERVER = -1;

    private static final NemoSDK INSTANCE = new NemoSDK();

    private final Handler handler = new Handler(Looper.getMainLooper());

    private NemoSDK() {
    }

    public static NemoSDK getInstance() {
        return INSTANCE;
    }

    public void loginExternalAccount(String displayName, String externalUserId, final ConnectNemoCallback callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onFailed(ERROR_NO_SERVER);
            }
        });
    }
}
