/*
 * Colours or clears the status bar, choosing the mechanism by API level. On M and later it sets
 * the window's own status-bar colour; on older versions a SystemBarTintManager tint view is used.
 * setTransparentStatusBar instead makes the bar see-through and, on M and later, lets content lay
 * out beneath it.
 */
package com.obledor.mall.util;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarUtil {

    private static final int TRANSPARENT = Color.parseColor("#00000000");

    /**
     * Set the statusbar's color
     *
     * @param color The target color of the statusbar.
     */
    public static void setStatusBarColor(Activity activity, int color) {
        Window window = activity.getWindow();
        // Holds the android.R.id.content frame rather than the window's decor view; its first
        // child is the layout set by setContentView.
        ViewGroup decorView = (ViewGroup) activity.findViewById(android.R.id.content);
        // on KitKat and later, set the status bar to be translucent
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WindowManager.LayoutParams localLayoutParams = window.getAttributes();
            localLayoutParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            window.setAttributes(localLayoutParams);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // setStatusBarColor draws only when the window draws system bar backgrounds and is not
            // translucent, so the flags are swapped first.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
            View mChildView = decorView.getChildAt(0);
            if (mChildView != null) {
                // Fitting system windows pads the layout so it is not drawn under the coloured
                // bar.
                android.support.v4.view.ViewCompat.setFitsSystemWindows(mChildView, true);
            }
        } else {
            // Before M, including below KitKat, a tint manager paints both the status bar and the
            // navigation bar with the colour.
            com.readystatesoftware.systembartint.SystemBarTintManager tintManager = new com.readystatesoftware.systembartint.SystemBarTintManager(activity);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setNavigationBarTintEnabled(true);
            tintManager.setTintColor(color);
        }
    }

    /**
     * Set the color of the window's statusbar as transparent.
     * @param activity the specific activity you want to change the statusbar
     */
    public static void setTransparentStatusBar(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // The layout-fullscreen flag lets content extend under the transparent bar. It replaces
        // every other system UI visibility flag, including a light-status-bar flag set by
        // DarkStatusBarHelper.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }
}
