/*
 * Read-only splash entry: resource path, status, show time, type and route, all kept as strings so
 * they go into the splash prefs unchanged; callers parse showTime and the codes themselves.
 */
package com.obledor.mall.entity;

import java.io.Serializable;

/**
 * A splash screen entry. The values are stored as strings in the splash prefs.
 */
public class SplashBean implements Serializable {

    private String resourcesPath;
    private String resourcesStatus;
    private String showTime;
    private String resourcesType;
    private String resourcesRoute;

    public String getResourcesPath() {
        return resourcesPath;
    }

    public String getResourcesStatus() {
        return resourcesStatus;
    }

    public String getShowTime() {
        return showTime;
    }

    public String getResourcesType() {
        return resourcesType;
    }

    public String getResourcesRoute() {
        return resourcesRoute;
    }
}
