// Stand-in for youth banner 1.x's loader.ImageLoader (not served by any registry).
package com.youth.banner.loader;

import android.content.Context;
import android.view.View;

public abstract class ImageLoader {
    /** Shows one banner item (whatever was handed to Banner.setImages) in the page's image view. */
    public abstract void displayImage(Context context, Object path, View imageView);
}
