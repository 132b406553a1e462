/*
 * Plain stand-in for the Baidu map SDK (com.baidu.mapapi), which no Maven registry serves. Own
 * code, written from this project's callers.
 */
package com.baidu.mapapi.map;

import android.os.Bundle;

/**
 * Something drawn on the map, with the caller's extra data.
 */
public abstract class Overlay {

    final BaiduMap map;
    final int zIndex;
    private Bundle extraInfo;

    Overlay(BaiduMap map, int zIndex) {
        this.map = map;
        this.zIndex = zIndex;
    }

    public void setExtraInfo(Bundle extraInfo) {
        this.extraInfo = extraInfo;
    }

    public Bundle getExtraInfo() {
        return extraInfo;
    }

    public void remove() {
        map.removeOverlay(this);
    }
}
