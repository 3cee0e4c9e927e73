/*
 * Switches the status bar to dark icons by trying three routes in order: two vendor-specific
 * window hooks reached through reflection, then the standard light-status-bar flag on Android M
 * and later. setDarkStatusBar drives the sequence and reports which route took effect. Each vendor
 * method returns false instead of throwing when its class, field or method is absent, so the next
 * route gets its turn. On M and later every successful route also sets the standard flags on the
 * decor view.
 */
package com.obledor.mall.util;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class DarkStatusBarHelper {
    /**
     * change the status to dark，used for Flyme
     *
     * @param window window
     * @param isDark is dark or not
     *
     * @return success or not
     */
    public static boolean setMeizuDarkStatusBar(Window window, boolean isDark) {
        // Stays false for a null window or for any reflection failure, which lets callers fall
        // through to the next route.
        boolean result = false;
        if (window != null) {
            try {
                WindowManager.LayoutParams lp = window.getAttributes();
                Field darkFlag = WindowManager.LayoutParams.class
                        .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class
                        .getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                // The bit is a static constant, so it is read with a null receiver; the flags word
                // is an instance field of this window's attributes.
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                if (isDark) {
                    // Setting ORs the bit in and clearing ANDs with its complement, so the other
                    // bits in the word are kept.
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                // The changed attributes take effect only once they are handed back to the window.
                window.setAttributes(lp);
                result = true;
            } catch (Exception e) {
                result = false;
            }
        }
        return result;
    }

    /**
     * change the status to dark，used for MIUI
     *
     * @param window window
     * @param isDark is dark or not
     *
     * @return success or not
     */
    public static boolean setMiuiDarkStatusBar(Window window, boolean isDark) {
        boolean result = false;
        if (window != null) {
            Class clazz = window.getClass();
            try {
                int darkModeFlag = 0;
                // A missing class or field throws here and is caught, giving false.
                Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                darkModeFlag = field.getInt(layoutParams);
                // setExtraFlags takes a value and a mask. Passing the flag as both turns it on,
                // and passing 0 with the flag as mask turns it off, leaving the other extra flags
                // untouched.
                Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                if (isDark) {
                    //status bar dark
                    extraFlagField.invoke(window, darkModeFlag, darkModeFlag);
                } else {
                    //status bar is not dark
                    extraFlagField.invoke(window, 0, darkModeFlag);
                }
                result = true;
            } catch (Exception e) {
                result = false;
            }
        }
        return result;
    }

    /**
     * set statusbar dark. Tries MIUI first, then Flyme, then the Android M system flag.
     *
     * @param activity the activity whose status bar is changed
     *
     * @return 1 for MIUI, 2 for Flyme, 3 for Android M, 0 if nothing was applied
     */
    public static int setDarkStatusBar(Activity activity) {
        int result = 0;

        // Below KitKat nothing is tried and 0 is returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // A vendor route that succeeds stops the others from being tried, and on M and later
            // the standard flag is set as well.
            if (setMiuiDarkStatusBar(activity.getWindow(), true)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                }
                result = 1;
            } else if (setMeizuDarkStatusBar(activity.getWindow(), true)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                }
                result = 2;
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                result = 3;
            }
        }

        return result;
    }
}
