/*
 * Deletes the app's internal cache directory tree and, only while external storage reports
 * mounted, the external cache tree as well.
 */
package com.obledor.mall.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class CacheUtils {
    public static void clearCache(Context context) {
        deleteDir(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            deleteDir(context.getExternalCacheDir());
        }
    }

    /**
     * Deletes children depth-first, then the directory itself. The first failed deletion stops the
     * walk and returns false, a null dir counts as success, and clearCache ignores the result.
     */
    private static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            if(children != null){
                for (String child : children) {
                    boolean success = deleteDir(new File(dir, child));
                    if (!success) {
                        return false;
                    }
                }
            }
        }
        return dir == null ? true : dir.delete();
    }
}
