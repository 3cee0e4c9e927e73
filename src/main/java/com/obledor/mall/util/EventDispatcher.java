/*
 * Passes a key and payload to each ResultCallback in listeners, in list order, through one
 * process-wide instance created on the first getInstance call.
 */
package com.obledor.mall.util;

import com.obledor.mall.callback.ResultCallback;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventDispatcher {

    public static EventDispatcher instance;
    /**
     * The copy-on-write list lets dispatch iterate a snapshot, so list changes made during a
     * callback don't throw.
     */
    private List<ResultCallback> listeners = new CopyOnWriteArrayList<>();

    public EventDispatcher() {
    }

    public static EventDispatcher getInstance() {
        if (instance == null) {
            instance = new EventDispatcher();
        }
        return instance;
    }

    public void dispatch(String key, Object object) {
        for (ResultCallback listener : listeners) {
            listener.onResult(key, object);
        }
    }

}
