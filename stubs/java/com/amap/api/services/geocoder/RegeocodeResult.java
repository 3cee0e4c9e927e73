// Stand-in for AMap search SDK 6.9.2's RegeocodeResult (the served SDK needs AMap's servers, which can't be reached here).
package com.amap.api.services.geocoder;

public class RegeocodeResult {
    private final RegeocodeAddress address;

    RegeocodeResult(RegeocodeAddress address) {
        this.address = address;
    }

    public RegeocodeAddress getRegeocodeAddress() {
        return address;
    }
}
