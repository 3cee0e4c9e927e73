/*
 * Read-only flash-sale item; all values stay strings, so callers parse discount and endTime
 * themselves.
 */
package com.obledor.mall.entity;

import java.io.Serializable;

/**
 * A flash-sale good on the legacy home page. discount is a fraction string ("0.8" = 8折); endTime
 * is "yyyy-MM-dd HH:mm:ss".
 */
public class GoodsBean implements Serializable {

    private String img;
    private String goodName;
    /**
     * Multiply by ten for the 折 figure: "0.8" gives 8折, "0.85" gives 8.5折.
     */
    private String discount;
    private String discountPrice;
    private String originalCost;
    private String endTime;
    private String actionUrl;

    public String getImg() {
        return img;
    }

    public String getGoodName() {
        return goodName;
    }

    public String getDiscount() {
        return discount;
    }

    public String getDiscountPrice() {
        return discountPrice;
    }

    public String getOriginalCost() {
        return originalCost;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getActionUrl() {
        return actionUrl;
    }
}
