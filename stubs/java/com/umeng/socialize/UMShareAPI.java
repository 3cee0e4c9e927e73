// Stand-in for Umeng share's UMShareAPI (not served by any registry): no sign-in service here; a
// test's own call may hand it the profile a sign-in would return.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {
    private static final int ACTION_GET_PROFILE = 2;
    private static UMShareAPI instance;
    private static Map<String, String> testProfile;

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    /** Tests only: the profile later getPlatformInfo calls complete with; null restores "no sign-in". */
    public static void setTestProfile(Map<String, String> profile) {
        testProfile = profile;
    }

    /** Reports onStart, then onComplete with the test profile if one was set, else onError. */
    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        if (testProfile != null) {
            listener.onComplete(platform, ACTION_GET_PROFILE, new HashMap<>(testProfile));
        } else {
            listener.onError(platform, ACTION_GET_PROFILE, new Throwable("no sign-in service in this build"));
        }
    }

    /** No platform screen is ever opened here, so no result needs handling. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
