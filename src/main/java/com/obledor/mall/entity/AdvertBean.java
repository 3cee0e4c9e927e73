/*
 * Carries one floor advert as parsed from the server: image, caption, web and app links, price
 * strings, colour, timer and spieltag texts and a notice list. It has no setters or constructor,
 * so each field is filled by reflective deserialization or stays null.
 */
package com.obledor.mall.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One advert of a floor (FloorBean.getAdverts()): image, text, prices and link.
 * Prices are strings shown as received after a "¥"; color is a Color.parseColor string. A notice
 * floor reads its scrolling texts from the first advert's noticeList.
 */
public class AdvertBean implements Serializable {

    private String img;
    private String text;
    private String actionUrl;
    private String appActionUrl;
    private String price;
    private String cashwtf;
    private String discountText;
    private String color;
    private String timer;
    private String spieltag;
    /**
     * Callers check this for null before iterating, since an advert whose data omits it leaves it
     * null.
     */
    private List<String> noticeList;

    public String getImg() {
        return img;
    }

    public String getText() {
        return text;
    }

    public String getActionUrl() {
        return actionUrl;
    }

    public String getAppActionUrl() {
        return appActionUrl;
    }

    public String getPrice() {
        return price;
    }

    public String getCashwtf() {
        return cashwtf;
    }

    public String getDiscountText() {
        return discountText;
    }

    public String getColor() {
        return color;
    }

    public String getTimer() {
        return timer;
    }

    public String getSpieltag() {
        return spieltag;
    }

    public List<String> getNoticeList() {
        return noticeList;
    }
}
