/*
 * Read-only slide data, filled by deserialization since there are no setters; img alone is not a
 * full image address.
 */
package com.obledor.mall.entity;

import java.io.Serializable;

/**
 * One banner slide: image path (appended to the stored photo path) and link.
 */
public class BannerBean implements Serializable {

    private String img;
    private String actionUrl;

    public String getImg() {
        return img;
    }

    public String getActionUrl() {
        return actionUrl;
    }
}
