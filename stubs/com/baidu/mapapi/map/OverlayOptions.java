/*
 * Plain stand-in for the Baidu map SDK (com.baidu.mapapi), which no Maven registry serves. Own
 * code, written from this project's callers.
 */
package com.baidu.mapapi.map;

/**
 * What BaiduMap.addOverlay draws.
 */
public abstract class OverlayOptions {

    abstract Overlay createOverlay(BaiduMap map);
}
