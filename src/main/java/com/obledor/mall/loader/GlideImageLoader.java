/*
 * Adapts Glide to two image-loading interfaces. Banner entries arrive as BannerBean objects, whose
 * image path is appended to a stored base path. Picker entries are local file paths turned into
 * file URIs. Banner loads keep the transformed result on disk, while picker loads skip the disk
 * cache.
 */
package com.obledor.mall.loader;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.obledor.mall.R;
import com.obledor.mall.entity.BannerBean;
import com.obledor.mall.util.PrefsStore;
import com.youth.banner.loader.ImageLoader;

import java.io.File;

/**
 * Loads banner images through displayImage and local files by path through the image picker's
 * displayImage and displayImagePreview.
 */
public class GlideImageLoader extends ImageLoader implements com.lzy.imagepicker.loader.ImageLoader {
    @Override
    public void displayImage(Context context, Object path, View imageView) {
           // Casts the view to ImageView, so any other view type throws ClassCastException.
           loadBannerImage(context,path,(ImageView) imageView);
    }

    public void loadBannerImage(Context context, Object path, ImageView imageView) {
        // path must be a BannerBean, or this cast throws ClassCastException.
        String imgPath=((BannerBean)path).getImg();
        String  photoPath= PrefsStore.getPhotoPath(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // The two strings are joined with no separator, so a base of "img/" and an image of
        // "a.jpg" load "img/a.jpg". Using the application context keeps the request off any single
        // activity's lifecycle.
        Glide.with(context.getApplicationContext())
                .load(photoPath+imgPath)
                .placeholder(R.drawable.ic_default_440)
                .diskCacheStrategy(DiskCacheStrategy.RESULT).into(imageView);
    }

    @Override
    public void displayImage(Activity activity, String imagePath, ImageView imageView, int width, int height) {
        // Local files are not written to Glide's disk cache, and one drawable covers both the
        // loading and failure states.
        Glide.with(activity)
                .load(Uri.fromFile(new File(imagePath)))
                .error(R.drawable.ic_default_image)
                .placeholder(R.drawable.ic_default_image)
                .diskCacheStrategy(DiskCacheStrategy.NONE).into(imageView);
    }

    @Override
    public void displayImagePreview(Activity activity, String imagePath, ImageView imageView, int width, int height) {
        // Loads the same kind of local file as displayImage, but sets no placeholder drawables.
        Glide.with(activity)
                .load(Uri.fromFile(new File(imagePath)))
                .diskCacheStrategy(DiskCacheStrategy.NONE).into(imageView);
    }
}
