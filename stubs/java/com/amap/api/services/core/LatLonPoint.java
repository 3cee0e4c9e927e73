// Stand-in for AMap search SDK 6.9.2's LatLonPoint (the served SDK needs AMap's servers, which can't be reached here).
package com.amap.api.services.core;

public class LatLonPoint {
    /**
     * Fixed at construction; AMap's LatLonPoint also has setters.
     */
    private final double latitude;
    private final double longitude;

    public LatLonPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
