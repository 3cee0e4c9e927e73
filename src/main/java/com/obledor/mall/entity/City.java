/*
 * Region entry used both as app data and as the selector library's City; getCityName and getValue
 * return the same field, so the selector shows exactly the stored name.
 */
package com.obledor.mall.entity;

import java.io.Serializable;

/**
 * A province, city, area or street from the region lists: key is its numeric id as a string,
 * value its name. Shown in the yiguo AddressSelector, which reads the name through getCityName.
 */
public class City implements com.yiguo.adressselectorlib.City, Serializable {

    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String getCityName() {
        return value;
    }
}
