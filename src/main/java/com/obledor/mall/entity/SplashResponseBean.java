/*
 * Wraps the splash entries in an ArrayList, which is Serializable, so the whole reply can be
 * stored or passed on.
 */
package com.obledor.mall.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Paramer of splashScreen.do.
 */
public class SplashResponseBean implements Serializable {

    private ArrayList<SplashBean> splashScreens;

    public ArrayList<SplashBean> getSplashScreens() {
        return splashScreens;
    }
}
