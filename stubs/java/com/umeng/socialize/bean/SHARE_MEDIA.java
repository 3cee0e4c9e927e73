// Stand-in for Umeng share's bean.SHARE_MEDIA (not served by any registry): the platforms the app names.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN("微信"), WEIXIN_CIRCLE("朋友圈"), WEIXIN_FAVORITE("微信收藏"), QQ("QQ"), QZONE("QQ空间"),
    SMS("短信"), EMAIL("邮件"), MORE("更多"), FLICKR, FOURSQUARE, TUMBLR, POCKET, PINTEREST, INSTAGRAM,
    GOOGLEPLUS, YNOTE, EVERNOTE;

    private final String label;

    SHARE_MEDIA() {
        this(null);
    }

    SHARE_MEDIA(String label) {
        this.label = label;
    }

    /** The name shown on the share board. */
    @Override
    public String toString() {
        return label != null ? label : name();
    }
}
