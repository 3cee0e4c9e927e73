// Stand-in for Umeng share's media.UMImage (not served by any registry): an image by URL or resource.
// The share stand-in sends nothing, so the image keeps none of what it is given.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    public UMImage(Context context, String url) {
    }

    public UMImage(Context context, int resId) {
    }
}
