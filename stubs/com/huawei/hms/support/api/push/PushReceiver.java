/*
 * Plain stand-in for the Huawei HMS push SDK (com.huawei.hms), which no Maven registry serves. Own
 * code, written from this project's callers.
 */
package com.huawei.hms.support.api.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Base of the app's HMS receiver. onReceive hands each part of the Intent's extras on:
 * EXTRA_MESSAGE (byte[]) to onPushMsg(Context, byte[], Bundle), EXTRA_TOKEN to
 * onToken(Context, String, Bundle), EXTRA_PUSH_STATE to onPushState and EXTRA_EVENT (an Event
 * name) to onEvent. A test calls onReceive, or broadcasts to the receiver declared in the manifest.
 * By default the Bundle forms pass on to the shorter forms.
 */
public class PushReceiver extends BroadcastReceiver {

    public static final String EXTRA_MESSAGE = "msg_data";
    public static final String EXTRA_TOKEN = "device_token";
    public static final String EXTRA_PUSH_STATE = "push_state";
    public static final String EXTRA_EVENT = "event";

    public enum Event {
        NOTIFICATION_OPENED,
        NOTIFICATION_CLICK_BTN
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras == null) {
            return;
        }
        if (extras.containsKey(EXTRA_TOKEN)) {
            onToken(context, extras.getString(EXTRA_TOKEN), extras);
        }
        byte[] msg = extras.getByteArray(EXTRA_MESSAGE);
        if (msg != null) {
            onPushMsg(context, msg, extras);
        }
        if (extras.containsKey(EXTRA_PUSH_STATE)) {
            onPushState(context, extras.getBoolean(EXTRA_PUSH_STATE));
        }
        String event = extras.getString(EXTRA_EVENT);
        if (event != null) {
            onEvent(context, Event.valueOf(event), extras);
        }
    }

    public void onToken(Context context, String token, Bundle extras) {
        onToken(context, token);
    }

    public void onToken(Context context, String token) {
    }

    /**
     * Passes the message on to onPushMsg(Context, byte[], String) with the token of the extras.
     */
    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
        onPushMsg(context, msg, bundle == null ? null : bundle.getString(EXTRA_TOKEN));
        return true;
    }

    public void onPushMsg(Context context, byte[] msg, String token) {
    }

    public void onPushState(Context context, boolean pushState) {
    }

    public void onEvent(Context context, Event event, Bundle extras) {
    }
}
