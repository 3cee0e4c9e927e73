// Stand-in for Tencent XG push's XGPushConfig (not served by any registry): holds the token that
// XGPushManager.registerPush made; there are no vendor push channels here.
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushConfig {
    static final String PREFS = "tpush_standin";
    static final String KEY_TOKEN = "token";
    static boolean debug;

    public static void enableDebug(Context context, boolean enable) {
        // Here this flag only turns on the token log in registerPush, while XG's enableDebug turns
        // on the SDK's own debug logging.
        debug = enable;
    }

    /** The token of the last registerPush, or "" before any. */
    public static String getToken(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_TOKEN, "");
    }

    /** Vendor channels (Mi, Huawei) do not exist here; these settings have no effect. */
    public static void setMiPushAppId(Context context, String appId) {
    }

    public static void setMiPushAppKey(Context context, String appKey) {
    }

    public static void setHuaweiDebug(boolean enable) {
    }

    public static void enableOtherPush(Context context, boolean enable) {
    }
}
