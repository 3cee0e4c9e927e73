/*
 * Converts dimension units and reads the status-bar height using the resources of the application
 * singleton, so callers need no Context. getStatusBarHeight starts from the app's own dimension
 * and switches to the platform's internal value when reflection can find it.
 */
package com.obledor.mall.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.obledor.mall.MallApplication;
import com.obledor.mall.R;

import java.lang.reflect.Field;

public class DisplayUtil {
    public static Context getContext() {
        return MallApplication.getInstance();
    }

    public static Resources getResources() {
        return getContext().getResources();
    }

    public static int dpToPx(float dp) {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Adding 0.5 before the cast rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5
        // + 0.5, which becomes 28 px.
        return (int) (dm.density * dp + 0.5f);
    }

    public static int spToPx(int sp) {
        // applyDimension also applies the user's font scale, and the cast then truncates the
        // result.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
    }

    public static int getStatusBarHeight() {
        int statusBarHeight = getResources().getDimensionPixelSize(R.dimen.status_bar_height);
        // If the internal class or field is not available, the exception is printed and the app's
        // own dimension is kept.
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object o = c.newInstance();
            Field field = c.getField("status_bar_height");
            int dimensionId = Integer.parseInt(field.get(o).toString());
            statusBarHeight = getResources().getDimensionPixelSize(dimensionId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusBarHeight;
    }
}
