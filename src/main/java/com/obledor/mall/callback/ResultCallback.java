/*
 * Callback contract that passes a status string and an untyped result object to a listener.
 */
package com.obledor.mall.callback;

public interface ResultCallback {
    void onResult(String status, Object o);
}
