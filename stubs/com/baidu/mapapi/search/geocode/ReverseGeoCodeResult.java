/*
 * Plain stand-in for the Baidu map SDK (com.baidu.mapapi), which no Maven registry serves. Own
 * code, written from this project's callers.
 */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

/**
 * Result of a point-to-address search.
 */
public class ReverseGeoCodeResult extends SearchResult {

    private final String address;

    ReverseGeoCodeResult(ERRORNO error, String address) {
        this.error = error;
        this.address = address;
    }

    public String getAddress() {
        return address;
    }
}
