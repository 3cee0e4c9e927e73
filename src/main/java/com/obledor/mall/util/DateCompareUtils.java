/*
 * Holds unrelated static checks: order of yyyy-MM-dd dates, the mobile number format, whether a
 * named service is running, the notification switch, and null-to-empty text. The methods share no
 * state apart from the compiled phone pattern.
 */
package com.obledor.mall.util;

import android.app.ActivityManager;
import android.content.Context;
import android.support.v4.app.NotificationManagerCompat;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.regex.Pattern;

public class DateCompareUtils {

    /**
     * A mainland mobile number: 11 digits, "1" then 3 to 9, e.g. "13812345678".
     */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * True when the date first ("yyyy-MM-dd") is later than the date second. Unparsable text gives
     * false.
     */
    public static boolean isAfter(String first, String second) {
        // A new format is made on each call because SimpleDateFormat is not thread-safe. It is
        // lenient by default, so an out-of-range month rolls over instead of failing.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        try {
            // Equal dates give false, because after is strict.
            return format.parse(first).after(format.parse(second));
        } catch (ParseException e) {
            return false;
        }
    }

    public static boolean isValidPhone(String phone) {
        // A null gives false. matches needs the whole string, so surrounding spaces or a leading
        // +86 fail.
        return phone != null && PHONE.matcher(phone).matches();
    }

    /**
     * Same result as isValidPhone for every input.
     */
    public static boolean isValidPhoneNumber(String phone) {
        return isValidPhone(phone);
    }

    /**
     * True when a service of this app with the given class name is running.
     */
    public static boolean isServiceRunning(Context context, String className) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for every running entry rather than a capped count.
        List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(Integer.MAX_VALUE);
        for (ActivityManager.RunningServiceInfo service : services) {
            // The fully qualified class name must match exactly, so a simple name never matches.
            if (service.service.getClassName().equals(className)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * The text for display: null becomes "".
     */
    public static String formatText(String text) {
        // Empty strings and other text pass through unchanged.
        return text == null ? "" : text;
    }
}
