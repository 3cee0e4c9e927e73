/*
 * Loads images into ImageViews with Glide from a URL made by appending path to the photo base path
 * read from PrefsStore. Requests use the application context, so they are not bound to an
 * Activity's lifecycle. They cache the decoded, transformed result on disk rather than the source.
 */
package com.obledor.mall.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class GlideUtil {
    public static void loadImage(Context context,String path,ImageView imgView){
        // The base is read on every call, so a changed base path takes effect on the next load.
        String baseUrl = PrefsStore.getPhotoPath(context);
        Glide.with(context.getApplicationContext())
                .load(baseUrl + path)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .into(imgView);
    }

    /**
     * Same as loadImage, plus placeholderResId as the placeholder.
     */
    public static void loadImageWithPlaceholder(Context context,String path,ImageView imgView,int placeholderResId){
        String baseUrl = PrefsStore.getPhotoPath(context);
        Glide.with(context.getApplicationContext())
                .load(baseUrl + path)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .placeholder(placeholderResId)
                .into(imgView);
    }

    /**
     * Same as loadImage, without the fade-in animation.
     */
    public static void loadImageNoTransition(Context context,String path,ImageView imgView){
        String baseUrl = PrefsStore.getPhotoPath(context);
        Glide.with(context.getApplicationContext())
                .load(baseUrl + path)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .dontAnimate()
                .into(imgView);
    }
}
