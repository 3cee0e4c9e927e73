/*
 * Builds app storage paths under a Brightfold folder, with Cache and Image nested beneath it, and
 * names new timestamped image files there. The folder sits on external storage while it is mounted
 * and in the internal files directory otherwise.
 */
package com.obledor.mall.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class StorageUtil {

    /**
     * Each name starts and ends with a separator, so joined paths repeat it: getImagePath gives
     * root + "/Brightfold//Cache//Image/". File collapses the repeats.
     */
    public static final String APP_DIR = File.separator + "Brightfold" + File.separator;
    public static final String USER_LOG_DIR = File.separator + "UserLog" + File.separator;
    public static final String CACHE_DIR = File.separator + "Cache" + File.separator;
    public static final String IMAGE_DIR = File.separator + "Image" + File.separator;
    public static final String VOICE_DIR = File.separator + "Voice" + File.separator;

    public static String getBaseDir(Context context) {
        String baseDir;
        // Mount state is checked on each call, so two calls can return different bases if the
        // state changes between them.
        if (isExternalStorageMounted()) {
            baseDir = getExternalBaseDir();
        } else {
            baseDir = getInternalBaseDir(context);
        }
        return baseDir;
    }

    public static String getExternalBaseDir() {
        String rootDir = Environment.getExternalStorageDirectory().getAbsolutePath();
        String baseDir = rootDir + APP_DIR;
        return baseDir;
    }

    public static String getInternalBaseDir(Context context) {
        return context.getFilesDir().getAbsolutePath() + APP_DIR;
    }

    public static boolean isExternalStorageMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }


    public static String getCachePath(Context context) {
        String baseDir = getBaseDir(context);
        return baseDir + CACHE_DIR;
    }

    public static String getImagePath(Context context) {
        String cacheDir = getCachePath(context);
        return cacheDir + IMAGE_DIR;
    }

    /**
     * create new file of image
     *
     * @return a image file
     */
    public static File createImageFile(Context context) {
        File imageDir = new File(getImagePath(context));
        if (!imageDir.exists()) {
            imageDir.mkdirs();
        }
        // Names have one-second resolution, so two calls within the same second return the same
        // path.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String name = "IMG_" + timeStamp + ".jpg";
        // Only the directory is created; the image file itself is not.
        return new File(imageDir.getAbsolutePath() + File.separator + name);
    }
}
