// Stand-in for AMap search SDK 6.9.2's RegeocodeAddress (the served SDK needs AMap's servers, which can't be reached here).
package com.amap.api.services.geocoder;

/**
 * Holds only the formatted address; AMap's also gives province, city, district and more.
 */
public final class RegeocodeAddress {
    private final String formatAddress;

    RegeocodeAddress(String formatAddress) {
        this.formatAddress = formatAddress;
    }

    public String getFormatAddress() {
        return formatAddress;
    }
}
