/*
 * Gives code that holds no Context the app's cache directory, reached through the MallApplication
 * singleton.
 */
package com.obledor.mall.util;

import com.obledor.mall.MallApplication;

import java.io.File;

/**
 * Application-wide paths for code that holds no Context.
 */
public class AppContext {

    /**
     * The app's private cache dir. Needs MallApplication to be created first.
     */
    public static File getCacheDir() {
        return MallApplication.getInstance().getCacheDir();
    }
}
