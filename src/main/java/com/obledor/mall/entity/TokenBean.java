/*
 * Read-only pair of the token and the mobile number a log-in call returns; with no setters, the
 * values never change after the object is built.
 */
package com.obledor.mall.entity;

import java.io.Serializable;

/**
 * Paramer of the log-in calls: the app token and the mobile it belongs to.
 */
public class TokenBean implements Serializable {

    private String loginToken;
    private String loginMobile;

    public String getLoginToken() {
        return loginToken;
    }

    public String getLoginMobile() {
        return loginMobile;
    }
}
