/*
 * Plain stand-in for the Baidu map SDK (com.baidu.mapapi), which no Maven registry serves. Own
 * code, written from this project's callers.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * A camera change: a new centre and zoom level, applied by BaiduMap.animateMapStatus.
 */
public class MapStatusUpdate {

    final LatLng target;
    final float zoom;

    MapStatusUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
