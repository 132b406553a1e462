/*
 * A latitude and longitude pair that Android can pass between components as a Parcelable.
 * writeToParcel writes latitude and then longitude, and the Parcel constructor, reached through
 * CREATOR, reads them back in that same order. Swapping either side would swap the coordinates.
 */
package com.alnevia.chat.body;

import android.os.Parcel;
import android.os.Parcelable;

public class LatLng implements Parcelable {

    /**
     * 纬度
     */
    public double latitude;
    /**
     * 经度
     */
    public double longitude;

    public LatLng(Parcel source) {
        this.latitude = source.readDouble();
        this.longitude = source.readDouble();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(this.latitude);
        dest.writeDouble(this.longitude);

    }

    public static final Creator<LatLng> CREATOR = new Creator<LatLng>() {
        @Override
        public LatLng createFromParcel(Parcel source) {
            return new LatLng(source);
        }

        @Override
        public LatLng[] newArray(int size) {
            return new LatLng[size];
        }
    };
}
