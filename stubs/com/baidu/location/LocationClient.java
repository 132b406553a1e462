/*
 * Plain stand-in for the Baidu location SDK (com.baidu.location), which no Maven registry serves.
 * Own code, written from this project's callers.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Location client. The stand-in has no positioning of its own and invents none: it reports the
 * fix given to setLastKnownLocation (by a test or a setting), or else a BDLocation of type
 * TypeCriteriaException (no fix). start() reports once, requestLocation() once more, on the main
 * thread; with a scan span of 1000 ms or more the report repeats until stop().
 */
public class LocationClient {

    private static BDLocation lastKnownLocation;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            BDLocation location = lastKnownLocation;
            if (location == null) {
                location = new BDLocation();
                location.setLocType(BDLocation.TypeCriteriaException);
            }
            for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
                listener.onReceiveLocation(location);
            }
            if (started && option.scanSpan >= 1000) {
                handler.postDelayed(this, option.scanSpan);
            }
        }
    };

    public LocationClient(Context context) {
    }

    /**
     * The fix that every client reports from now on; null means no fix.
     */
    public static void setLastKnownLocation(BDLocation location) {
        lastKnownLocation = location;
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        listeners.add(listener);
    }

    public boolean isStarted() {
        return started;
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        handler.post(report);
    }

    /**
     * Asks for one more report. Returns 0, or 1 when the client is not started.
     */
    public int requestLocation() {
        if (!started) {
            return 1;
        }
        handler.removeCallbacks(report);
        handler.post(report);
        return 0;
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(report);
    }
}
