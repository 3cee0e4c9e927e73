// Stand-in for lzy imagepicker's loader.ImageLoader (not served by any registry).
package com.lzy.imagepicker.loader;

import android.app.Activity;
import android.widget.ImageView;

public interface ImageLoader {
    /** A grid thumbnail of the local file at path. */
    void displayImage(Activity activity, String path, ImageView imageView, int width, int height);

    /** The full view of the local file at path. */
    void displayImagePreview(Activity activity, String path, ImageView imageView, int width, int height);
}
