/*
 * Read-only home shortcut: an id string and the URL it opens.
 */
package com.obledor.mall.entity;

import java.io.Serializable;

/**
 * A shortcut menu item of the legacy home page.
 */
public class MenuBean implements Serializable {

    private String id;
    private String url;

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }
}
