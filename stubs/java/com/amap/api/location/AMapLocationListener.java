// Stand-in for AMap location SDK 4.7.2's AMapLocationListener (the served SDK needs AMap's servers, which can't be reached here).
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
