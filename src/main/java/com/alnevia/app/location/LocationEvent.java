/*
 * Carries one position fix: longitude, latitude, address text, the raw Baidu BDLocation and the
 * district. LocationMapActivity receives it through an @Subscribe handler and reads the
 * coordinates and address.
 */
package com.alnevia.app.location;

import com.baidu.location.BDLocation;

/**
 * 地址更新事件
 *
 */

public class LocationEvent {

    /**
     * Both coordinates stay 0.0 unless a setter is called.
     */
    private double longitude;
    private double latitude;
    private String address;
    /**
     * The unprocessed fix, kept alongside the extracted values.
     */
    private BDLocation bdLocation;
    private String district; // 区

    public BDLocation getBdLocation() {
        return bdLocation;
    }

    public void setBdLocation(BDLocation bdLocation) {
        this.bdLocation = bdLocation;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setDistrict(String district) {
        this.district = district;
    }
}
