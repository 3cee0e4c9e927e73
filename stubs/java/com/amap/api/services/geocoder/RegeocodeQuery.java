// Stand-in for AMap search SDK 6.9.2's RegeocodeQuery (the served SDK needs AMap's servers, which can't be reached here).
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

/** A point to name; radius (metres) and coordinate type mean nothing without the service. */
public class RegeocodeQuery {
    /**
     * The point is dropped as well, so it cannot be read back, unlike AMap's query with its
     * getPoint.
     */
    public RegeocodeQuery(LatLonPoint point, float radius, String latLonType) {
    }
}
