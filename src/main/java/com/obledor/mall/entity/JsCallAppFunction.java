/*
 * Read-only request from a web page: the app function's name and the integer isReturn flag, filled
 * by parsing the page's JSON.
 */
package com.obledor.mall.entity;

import java.io.Serializable;

/**
 * The JSON a page sends with jsCallAppFunction: which app function and its isReturn value.
 */
public class JsCallAppFunction implements Serializable {

    private String functionName;
    private int isReturn;

    public String getFunctionName() {
        return functionName;
    }

    public int getIsReturn() {
        return isReturn;
    }
}
