/*
 * Plain stand-in for the Tencent XG push SDK (com.tencent.android.tpush), which no Maven registry
 * serves. Own code, written from this project's callers.
 */
package com.tencent.android.tpush.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The push service the app starts. The stand-in holds no connection, so it stops as soon as it is
 * started.
 */
public class XGPushServiceV3 extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
