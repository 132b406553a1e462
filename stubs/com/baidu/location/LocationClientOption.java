/*
 * Plain stand-in for the Baidu location SDK (com.baidu.location), which no Maven registry serves.
 * Own code, written from this project's callers.
 */
package com.baidu.location;

/**
 * Settings of a LocationClient. Only the scan span changes what the stand-in does: a span of
 * 1000 ms or more repeats the report while the client is started. The fix it reports is the one
 * given to LocationClient.setLastKnownLocation, so the coordinate type, GPS and address settings
 * have no effect.
 */
public class LocationClientOption {

    int scanSpan;

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setCoorType(String coorType) {
    }

    public void setOpenGps(boolean openGps) {
    }

    public void setIsNeedAddress(boolean needAddress) {
    }
}
