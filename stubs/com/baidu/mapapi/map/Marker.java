/*
 * Plain stand-in for the Baidu map SDK (com.baidu.mapapi), which no Maven registry serves. Own
 * code, written from this project's callers.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * An icon at a point; its bottom centre sits on the point.
 */
public class Marker extends Overlay {

    final LatLng position;
    final BitmapDescriptor icon;

    Marker(BaiduMap map, LatLng position, int zIndex, BitmapDescriptor icon) {
        super(map, zIndex);
        this.position = position;
        this.icon = icon;
    }
}
