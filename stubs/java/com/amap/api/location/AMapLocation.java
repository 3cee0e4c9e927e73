// Stand-in for AMap location SDK 4.7.2's AMapLocation (the served SDK needs AMap's servers, which can't be reached here).
package com.amap.api.location;

import android.location.Location;

/** A fix: latitude/longitude from Location, plus AMap's error code and city. */
public class AMapLocation extends Location {
    public static final int LOCATION_SUCCESS = 0;

    private int errorCode = LOCATION_SUCCESS;
    private String city = "";

    public AMapLocation(String provider) {
        super(provider);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
