/*
 * Receives Huawei push callbacks and feeds pass-through payloads into the shared MsgNotifier. Only
 * onPushMsg with a String extra processes a message; the other overrides call logEvent and defer
 * to PushReceiver. processMessage makes sure handling runs on the main thread. When called from
 * the main looper it runs directly; otherwise it posts the same steps through a main-looper
 * Handler.
 */
package com.alnevia.app.xgreceiver;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alnevia.app.utils.AppUtils;
import com.huawei.hms.support.api.push.PushReceiver;

public class HwReceiver extends PushReceiver {
    /**
     * Created with the main looper, so posted runnables run on the UI thread whatever thread
     * delivered the push.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void onEvent(Context context, Event event, Bundle bundle) {
        super.onEvent(context, event, bundle);
        logEvent("onEvent" + event + " Bundle " + bundle, context);
    }

    @Override
    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
        // This Bundle variant only logs; it returns the superclass result without processing the
        // payload. new String(byte[]) decodes with the platform default charset.
        logEvent("onPushMsg" + new String(msg) + " Bundle " + bundle, context);
        return super.onPushMsg(context, msg, bundle);
    }

    /**
     * The payload is JSON for HwNotifierMsg, and only its content is forwarded, which
     * handleMessage parses again as NotifierMsg. Empty payloads are dropped in both branches, so
     * both copies of the steps must change together.
     */
    private void processMessage(final Context context, final String message) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            if (!TextUtils.isEmpty(message)) {
                HwNotifierMsg msg = AppUtils.gson.fromJson(message, HwNotifierMsg.class);
                BaseNotifier notifier = MsgNotifier.getInstance(context);
                notifier.handleMessage(msg.getContent());
            }
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (!TextUtils.isEmpty(message)) {
                        HwNotifierMsg msg = AppUtils.gson.fromJson(message, HwNotifierMsg.class);
                        BaseNotifier notifier = MsgNotifier.getInstance(context);
                        notifier.handleMessage(msg.getContent());
                    }
                }
            });
        }
    }


    @Override
    public void onPushMsg(Context context, byte[] msg, String extra) {
        // The message is processed before the superclass handler and logging run.
        processMessage(context, new String(msg));
        logEvent("onPushMsg" + new String(msg) + " arg2 " + extra, context);
        super.onPushMsg(context, msg, extra);
    }

    @Override
    public void onPushState(Context context, boolean pushState) {
        logEvent("onPushState" + pushState, context);
        super.onPushState(context, pushState);
    }

    @Override
    public void onToken(Context context, String token, Bundle cbc) {
        super.onToken(context, token, cbc);
        logEvent(" onToken" + token + "bundke " + cbc, context);
    }

    @Override
    public void onToken(Context context, String token) {
        super.onToken(context, token);
        logEvent(" onToken" + token, context);
    }

    public void logEvent(String event, Context context) {
    }
}
