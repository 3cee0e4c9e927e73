/*
 * Read-only legacy home page: slider banners, shortcut menus, notice texts with a link to more
 * notices, one flash-sale block, floors, the search URL and photopath.
 */
package com.obledor.mall.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Result of the legacy home page (/shop_m/mIndex): sliders, menus, notices, the flash sale,
 * floors and the search and photo paths.
 */
public class HomeData implements Serializable {

    private List<BannerBean> sliders;
    private List<MenuBean> menus;
    /**
     * Plain strings, not beans; moreNoticeUrl leads to the full list.
     */
    private List<String> notices;
    private String moreNoticeUrl;
    private ScareBuyingBean scareBuying;
    /**
     * Prefix for relative image paths: a BannerBean img is appended to it to form the address that
     * gets loaded.
     */
    private String photopath;
    private List<FloorBean> floors;
    private String searchUrl;

    public List<BannerBean> getSliders() {
        return sliders;
    }

    public List<MenuBean> getMenus() {
        return menus;
    }

    public List<String> getNotices() {
        return notices;
    }

    public String getMoreNoticeUrl() {
        return moreNoticeUrl;
    }

    public ScareBuyingBean getScareBuying() {
        return scareBuying;
    }

    public String getPhotopath() {
        return photopath;
    }

    public List<FloorBean> getFloors() {
        return floors;
    }

    public String getSearchUrl() {
        return searchUrl;
    }

    /**
     * The flash sale block: its goods, link and background image.
     */
    public static class ScareBuyingBean implements Serializable {

        /**
         * Each good carries its own discount and end time, so one block can mix items ending at
         * different moments.
         */
        private List<GoodsBean> topGoods;
        private String actionUrl;
        private String bgImg;

        public List<GoodsBean> getTopGoods() {
            return topGoods;
        }

        public String getActionUrl() {
            return actionUrl;
        }

        public String getBgImg() {
            return bgImg;
        }
    }
}
