// Stand-in for Tencent XG push's XGPushManager (not served by any registry): registering makes a
// random device token; no push server is reached.
package com.tencent.android.tpush;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import java.util.UUID;

public class XGPushManager {
    /** Intent extra holding the XGPushClickedResult of the push click that started an activity. */
    public static final String EXTRA_CLICKED_RESULT = "tpush_clicked_result";

    /** Keeps the token already made, else stores a new random one. */
    public static void registerPush(Context context) {
        if (TextUtils.isEmpty(XGPushConfig.getToken(context))) {
            String token = UUID.randomUUID().toString().replace("-", "");
            context.getSharedPreferences(XGPushConfig.PREFS, Context.MODE_PRIVATE).edit()
                    .putString(XGPushConfig.KEY_TOKEN, token).apply();
        }
        if (XGPushConfig.debug) {
            Log.d("XGPush", "token " + XGPushConfig.getToken(context));
        }
    }

    /** The push click that started this activity, or null when it was not started by one. */
    public static XGPushClickedResult onActivityStarted(Activity activity) {
        Intent intent = activity.getIntent();
        return intent == null ? null : (XGPushClickedResult) intent.getSerializableExtra(EXTRA_CLICKED_RESULT);
    }
}
