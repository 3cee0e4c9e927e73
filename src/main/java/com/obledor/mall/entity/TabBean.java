/*
 * Read-only holder for one home tab, with no setters, so its five string fields keep whatever
 * values the object was built with. NewHomePresenter passes lists of these to the view and to the
 * cache.
 */
package com.obledor.mall.entity;

import java.io.Serializable;

/**
 * A home tab. id keys the floors request; recommendType "1" adds the ranked list; img (an
 * image tab) wins over icon when set.
 */
public class TabBean implements Serializable {

    private String id;
    private String title;
    private String img;
    private String icon;
    private String recommendType;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }

    public String getIcon() {
        return icon;
    }

    public String getRecommendType() {
        return recommendType;
    }
}
