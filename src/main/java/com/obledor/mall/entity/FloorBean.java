/*
 * Read-only floor data: template is the integer a list adapter uses as view type, text a caption,
 * and adverts and banners the content lists, each null when the data leaves it out.
 */
package com.obledor.mall.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One floor of a home tab. template picks the floor layout (view type); adverts and banners
 * fill it.
 */
public class FloorBean implements Serializable {

    private int template;
    private String text;
    private List<AdvertBean> adverts;
    private List<BannerBean> banners;

    public int getTemplate() {
        return template;
    }

    public String getText() {
        return text;
    }

    public List<AdvertBean> getAdverts() {
        return adverts;
    }

    public List<BannerBean> getBanners() {
        return banners;
    }
}
