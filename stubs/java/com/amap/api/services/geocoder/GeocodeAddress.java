// Stand-in for AMap search SDK 6.9.2's GeocodeAddress (the served SDK needs AMap's servers, which can't be reached here).
package com.amap.api.services.geocoder;

/**
 * Empty here, unlike AMap's, which carries the found address and its point.
 */
public final class GeocodeAddress {
}
