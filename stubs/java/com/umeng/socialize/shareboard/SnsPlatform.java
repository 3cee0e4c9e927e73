// Stand-in for Umeng share's shareboard.SnsPlatform (not served by any registry): one board target.
package com.umeng.socialize.shareboard;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class SnsPlatform {
    /** Label: a string resource name, or the text itself when no such resource exists. */
    public String mShowWord;
    public String mKeyword;
    /** Icon: a drawable resource name, or null. */
    public String mIcon;
    /** The platform, or null for a button added with ShareAction.addButton. */
    public SHARE_MEDIA mPlatform;

    public SnsPlatform(String showWord, String keyword, String icon, SHARE_MEDIA platform) {
        mShowWord = showWord;
        mKeyword = keyword;
        mIcon = icon;
        mPlatform = platform;
    }
}
