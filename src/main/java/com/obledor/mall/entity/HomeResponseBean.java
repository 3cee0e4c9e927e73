/*
 * Holds only the page decoration object that mIndex.do puts inside paramer.
 */
package com.obledor.mall.entity;

import java.io.Serializable;

/**
 * Paramer of mIndex.do.
 */
public class HomeResponseBean implements Serializable {

    private HomeInfo appPageDecorateDto;

    public HomeInfo getAppPageDecorateDto() {
        return appPageDecorateDto;
    }
}
