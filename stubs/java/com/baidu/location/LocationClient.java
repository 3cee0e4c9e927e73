// Stand-in for Baidu location's LocationClient (not served by any registry): no positioning here;
// start() hands the fix a test set with setTestLocation to the listeners, on the main thread.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private static BDLocation testLocation;

    private final List<BDLocationListener> listeners = new ArrayList<>();
    private boolean started;

    public LocationClient(Context context) {
    }

    /** Tests only: the fix later start() calls deliver; null means no fix (nothing is delivered). */
    public static void setTestLocation(BDLocation location) {
        testLocation = location;
    }

    /** Scan span, coordinate type and the like mean nothing without positioning. */
    public void setLocOption(LocationClientOption option) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    /**
     * One fix per start() call, whatever scan span was set; Baidu's client repeats at the span
     * when it is 1000 ms or more.
     */
    public void start() {
        started = true;
        final BDLocation fix = testLocation;
        if (fix == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (BDLocationListener listener : new ArrayList<>(listeners)) {
                    if (started) {
                        listener.onReceiveLocation(fix);
                    }
                }
            }
        });
    }

    public void stop() {
        started = false;
    }
}
