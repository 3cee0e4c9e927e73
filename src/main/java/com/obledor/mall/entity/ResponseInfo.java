/*
 * Older generic envelope: status is an int compared by value, and the type argument fixes result's
 * class; a reply without status leaves the int at 0, which is neither success nor re-login.
 */
package com.obledor.mall.entity;

import java.io.Serializable;

/**
 * Envelope of the older shop_m answers. status is a number: 1 success, -1 log in again, else msg
 * tells why. result is the payload.
 */
public class ResponseInfo<T> implements Serializable {

    private int status;
    private String msg;
    private T result;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public T getResult() {
        return result;
    }
}
