/*
 * Supplies device and app identity strings and compares version names.
 */
package com.obledor.mall.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.tencent.android.tpush.XGPushConfig;

public class DeviceInfoUtil {

    public static String getDeviceId(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String deviceId = "";
        // Without READ_PHONE_STATE the push token is returned instead, or "" when the token is
        // null or empty.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            if (TextUtils.isEmpty(XGPushConfig.getToken(context))) {
                deviceId = "";
            } else {
                deviceId = XGPushConfig.getToken(context);
            }
            return deviceId;
        } else {
            // With the permission the telephony device id is used, or "unknown" when it is null.
            deviceId = tm.getDeviceId();
            if (deviceId == null) {
                deviceId = "unknown";
            }
        }
        return deviceId;
    }

    /**
     * 获取APP版本
     */
    public static String getAppVersionName(Context context) {
        String versionName = "";
        try {
            PackageManager pm = context.getPackageManager();
            // GET_CONFIGURATIONS is passed as the flag, and only versionName is read from the
            // result.
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // versionName then stays "". Logger's methods discard their arguments, so nothing is
            // printed.
            Logger.logError("DeviceInfoUtil", e.getMessage() == null ? e.toString() : e.getMessage());
        }
        return versionName;
    }

    /**
     * Compares two dotted version names part by part as numbers, so "1.10" is newer than "1.9";
     * a missing part, or one without digits, counts as 0.
     */
    public static int compareVersion(String version, String other) {
        // Returns the sign of the first differing part: negative if version is older, positive if
        // newer, 0 if equal. A null argument throws NullPointerException at split.
        String[] parts = version.split("\\."), otherParts = other.split("\\.");
        for (int i = 0; i < Math.max(parts.length, otherParts.length); i++) {
            // Non-digits are stripped, so "2-beta" counts as 2 and "rc" as 0. "1.0" and "1"
            // compare equal because the missing part is 0.
            String part = i < parts.length ? parts[i].replaceAll("\\D", "") : "";
            String otherPart = i < otherParts.length ? otherParts[i].replaceAll("\\D", "") : "";
            // A digit run beyond long range throws NumberFormatException.
            int result = Long.compare(part.isEmpty() ? 0 : Long.parseLong(part),
                    otherPart.isEmpty() ? 0 : Long.parseLong(otherPart));
            if (result != 0) {
                return result;
            }
        }
        return 0;
    }
}
