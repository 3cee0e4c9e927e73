/*
 * Builds the AMap option that location callers start with: high-accuracy mode, repeated fixes, and
 * a filled-in address.
 */
package com.obledor.mall.util;

import com.amap.api.location.AMapLocationClientOption;

public class LocationOptionUtils {

    /**
     * High accuracy, a fix every 2 seconds until the caller stops the client, with the address (city
     * name included) filled in.
     */
    public static AMapLocationClientOption getDefaultOption() {
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // The interval is in milliseconds, so 2000 means one fix every two seconds.
        option.setInterval(2000);
        option.setNeedAddress(true);
        return option;
    }
}
