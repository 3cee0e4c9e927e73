// Stand-in for AMap search SDK 6.9.2's GeocodeSearch (the served SDK needs AMap's servers, which can't be reached here):
// no network; it answers, on the main thread, from the one address a test set with setTestAddress.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public final class GeocodeSearch {
    /**
     * Only the AMap coordinate type is defined; AMap's class also has GPS.
     */
    public static final String AMAP = "autonavi";
    /** AMap's codes: success, and no network (what the real service answers when unreachable). */
    static final int CODE_SUCCESS = 1000;
    static final int CODE_NO_NETWORK = 1804;

    private static String testAddress;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener listener;

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    public GeocodeSearch(Context context) {
    }

    /**
     * Tests only: the place the service knows. Any point reverse-geocodes to formatAddress, and
     * formatAddress geocodes to one address. A null formatAddress means the service is unreachable.
     */
    public static void setTestAddress(String formatAddress) {
        testAddress = formatAddress;
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    /** Any point names the test address (code 1000). Unreachable: code 1804 and no result. */
    public void getFromLocationAsyn(RegeocodeQuery query) {
        // The query's point is never read, so every point gets the same address, whereas AMap's
        // service names the point it was given.
        final String address = testAddress;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRegeocodeSearched(address == null ? null : new RegeocodeResult(new RegeocodeAddress(address)),
                            address == null ? CODE_NO_NETWORK : CODE_SUCCESS);
                }
            }
        });
    }

    /** The test address finds one address; any other name, an empty list. Unreachable: code 1804 and no result. */
    public void getFromLocationNameAsyn(GeocodeQuery query) {
        final String address = testAddress;
        final List<GeocodeAddress> found = new ArrayList<>();
        if (address != null && address.equals(query.locationName)) {
            found.add(new GeocodeAddress());
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGeocodeSearched(address == null ? null : new GeocodeResult(found), address == null ? CODE_NO_NETWORK : CODE_SUCCESS);
                }
            }
        });
    }
}
