/*
 * Wraps one LocationClient. The constructor registers the listener and sets a one-shot option, and
 * init switches to a repeating scan. start and requestLocation begin or repeat locating, and stop
 * ends it. Results reach callers only as LocationEvent posts on the shared EventBus, so callers
 * subscribe there rather than to this class.
 */
package com.alnevia.app.location;

import android.content.Context;

import com.alnevia.common.util.EventBus;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * 百度定位: 每次得到定位结果(GPS或网络定位)，在EventBus上发出LocationEvent；没有定位结果时不发
 */
public class LocationHelper {
    /** 连续定位的间隔 */
    public static final int SCAN_SPAN = 5000;

    private final LocationClient locationClient;

    public LocationHelper(Context context) {
        // The application context keeps the client from holding on to a caller's Activity.
        locationClient = new LocationClient(context.getApplicationContext());
        locationClient.registerLocationListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                // Only GPS and network fixes pass; a null location or any other result type is
                // dropped without an event.
                if (location == null || (location.getLocType() != BDLocation.TypeGpsLocation
                        && location.getLocType() != BDLocation.TypeNetWorkLocation)) {
                    return;
                }
                LocationEvent event = new LocationEvent();
                event.setBdLocation(location);
                event.setLatitude(location.getLatitude());
                event.setLongitude(location.getLongitude());
                event.setAddress(location.getAddrStr());
                event.setDistrict(location.getDistrict());
                EventBus.getInstance().post(event);
            }
        });
        // A scan span of 0 asks for a single fix per start or request.
        locationClient.setLocOption(createOption(0));
    }

    /**
     * 连续定位(每SCAN_SPAN毫秒一次，直到stop)；不调用时只定位一次
     */
    public void init() {
        locationClient.setLocOption(createOption(SCAN_SPAN));
    }

    private LocationClientOption createOption(int scanSpan) {
        LocationClientOption option = new LocationClientOption();
        option.setCoorType("bd09ll");
        option.setOpenGps(true);
        // Needed so getAddrStr and getDistrict carry text into the event.
        option.setIsNeedAddress(true);
        option.setScanSpan(scanSpan);
        return option;
    }

    public void start() {
        locationClient.start();
    }

    /**
     * 再定位一次(未开始时先开始)
     */
    public void requestLocation() {
        // Starting already produces a fix, so an explicit request is sent only to a client that is
        // running.
        if (!locationClient.isStarted()) {
            locationClient.start();
        } else {
            locationClient.requestLocation();
        }
    }

    public void stop() {
        locationClient.stop();
    }
}
