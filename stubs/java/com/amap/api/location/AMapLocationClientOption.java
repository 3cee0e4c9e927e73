// Stand-in for AMap location SDK 4.7.2's AMapLocationClientOption (the served SDK needs AMap's servers, which can't be reached here).
package com.amap.api.location;

public class AMapLocationClientOption {
    /**
     * Only Hight_Accuracy exists here; AMap's enum also has Battery_Saving and Device_Sensors.
     */
    public enum AMapLocationMode { Hight_Accuracy }

    long interval = 2000;

    /** Mode and address lookup change nothing here: the fix is whatever the test set. */
    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        return this;
    }

    public AMapLocationClientOption setNeedAddress(boolean needAddress) {
        return this;
    }

    /** Milliseconds between fixes while the client runs. */
    public AMapLocationClientOption setInterval(long interval) {
        this.interval = interval;
        return this;
    }
}
