/*
 * Plain stand-in for the Baidu location SDK (com.baidu.location), which no Maven registry serves.
 * Own code, written from this project's callers.
 */
package com.baidu.location;

/**
 * Receives the fixes (or no-fix reports) of a LocationClient, on the main thread.
 */
public abstract class BDAbstractLocationListener {

    public abstract void onReceiveLocation(BDLocation location);
}
