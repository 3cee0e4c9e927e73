/*
 * Two static helpers that need a Context. One replaces the clipboard content with text; the other
 * builds, but does not start, an intent for this app's settings page.
 */
package com.obledor.mall.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public class AppUtils {

    /**
     * Puts text on the clipboard as plain text.
     */
    public static void copy(String text, Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip label is always "text", and any earlier clip is replaced.
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
    }

    /**
     * Opens this app's details page in the system settings.
     */
    public static Intent getAppSettingsIntent(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package URI built from this app's package name picks which app's page opens; the
        // caller still has to start the intent.
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        return intent;
    }
}
