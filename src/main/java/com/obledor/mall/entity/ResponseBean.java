/*
 * Generic envelope whose type argument fixes paramer's class, e.g. ResponseBean<FloorResponseBean>
 * for queryFloors.do; status is text, so "0000" and "0" are different codes.
 */
package com.obledor.mall.entity;

import java.io.Serializable;

/**
 * Envelope of the legendshop_api and most shop_m answers. status is a string code: "0000" is
 * success on legendshop_api, "1" on shop_m ("-1" there means log in again). info and message
 * carry the server's text; paramer the payload.
 */
public class ResponseBean<T> implements Serializable {

    private String status;
    private String info;
    private String message;
    private T paramer;

    public String getStatus() {
        return status;
    }

    public String getInfo() {
        return info;
    }

    public String getMessage() {
        return message;
    }

    public T getParamer() {
        return paramer;
    }
}
