/*
 * Plain stand-in for the TalkingData analytics SDK (com.tendcloud.tenddata), which no Maven
 * registry serves. Own code, written from this project's callers.
 */
package com.tendcloud.tenddata;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Page statistics. The stand-in sends nothing anywhere: it times each page from onPageStart to
 * onPageEnd and writes the time to the log.
 */
public class TCAgent {

    private static final String TAG = "TCAgent";
    private static final Map<String, Long> pageStarts = new HashMap<>();

    public static synchronized void onPageStart(Context context, String pageName) {
        pageStarts.put(pageName, SystemClock.elapsedRealtime());
    }

    public static synchronized void onPageEnd(Context context, String pageName) {
        Long start = pageStarts.remove(pageName);
        if (start != null) {
            Log.i(TAG, pageName + ": " + (SystemClock.elapsedRealtime() - start) + " ms");
        }
    }
}
