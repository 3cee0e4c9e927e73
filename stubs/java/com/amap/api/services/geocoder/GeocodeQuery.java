// Stand-in for AMap search SDK 6.9.2's GeocodeQuery (the served SDK needs AMap's servers, which can't be reached here).
package com.amap.api.services.geocoder;

/** An address text to place, optionally within a city. */
public class GeocodeQuery {
    final String locationName;

    /**
     * The city is dropped; AMap's GeocodeQuery keeps it to narrow the search.
     */
    public GeocodeQuery(String locationName, String city) {
        this.locationName = locationName;
    }
}
