/*
 * Stores the running Application in a static field during onCreate, so getInstance and getContext
 * can reach it anywhere; before onCreate both see null.
 */
package com.obledor.mall;

import android.app.Application;
import android.content.Context;

public class MallApplication extends Application {

    private static MallApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static MallApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance.getApplicationContext();
    }
}
