package com.obledor.mall.loader;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.g_2;
import com.bumptech.glide.load.b.b_2;
import com.lzy.imagepicker.c.a_2;
import com.obledor.mall.R;
import com.obledor.mall.entity.BannerBean;
import com.obledor.mall.util.PrefsStore;
import com.youth.banner.loader.ImageLoader;

import java.io.File;

/**
 * Loads banner images through displayImage and local files by path through a and b.
 */
public class GlideImageLoader extends ImageLoader implements a_2 {
    @Override
    public void displayImage(Context context, Object path, View imageView) {
           // imageView must be an ImageView, or the cast throws ClassCastException.
           loadBannerImage(context,path,(ImageView) imageView);
    }

    /**
     * path must be a BannerBean, or the cast throws. The full URL is the stored photo path plus
     * the image path, so "x/" and "y.jpg" give "x/y.jpg". A null photo path gives "nully.jpg".
     */
    public void loadBannerImage(Context context, Object path, ImageView imageView) {
        String imgPath=((BannerBean)path).getImg();
        String  photoPath= PrefsStore.getPhotoPath(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // Passes the application context rather than the caller's.
        g_2.ao(context.getApplicationContext())
                .ap(photoPath+imgPath)
                .eL(R.drawable.ic_default_440)
                .a(b_2.RESULT).c(imageView);
    }

    @Override
    public void a(Activity activity, String imagePath, ImageView imageView, int i, int widthPixel) {
        // imagePath must be non-null, because new File(null) throws NullPointerException.
        g_2.k(activity)
                .g(Uri.fromFile(new File(imagePath)))
                .eM(R.drawable.ic_default_image)
                .eL(R.drawable.ic_default_image)
                .a(b_2.NONE).c(imageView);
    }

    @Override
    public void b(Activity activity, String imagePath, ImageView imageView, int i, int widthPixel) {
        // Loads the same kind of local file as a, but sets no placeholder drawables.
        g_2.k(activity)
                .g(Uri.fromFile(new File(imagePath)))
                .a(b_2.NONE).c(imageView);
    }
}
