/*
 * Read-only page decoration: the list of tab decorations that makes up the home tabs, and the URL
 * the search entry opens.
 */
package com.obledor.mall.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The page decoration of mIndex.do: the home tabs and the search page URL.
 */
public class HomeInfo implements Serializable {

    private List<TabBean> appTabDecorateDtoList;
    private String searchUrl;

    public List<TabBean> getAppTabDecorateDtoList() {
        return appTabDecorateDtoList;
    }

    public String getSearchUrl() {
        return searchUrl;
    }
}
