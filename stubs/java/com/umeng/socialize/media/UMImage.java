// Stand-in for Umeng share's media.UMImage (not served by any registry): an image by URL or resource.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    /** The image URL, or null for a resource image. */
    public final String url;
    /** The drawable resource id, or 0 for a URL image. */
    public final int resId;

    public UMImage(Context context, String url) {
        this.url = url;
        this.resId = 0;
    }

    public UMImage(Context context, int resId) {
        this.url = null;
        this.resId = resId;
    }
}
