// Stand-in for Hyphenate helpdesk EaseUI's util.CommonUtils (not served by any registry).
package com.hyphenate.helpdesk.easeui.util;

import android.app.Activity;

public class CommonUtils {
    /** True when the activity is the root of its task: called on the front activity, it is the only one. */
    public static boolean isSingleActivity(Activity activity) {
        return activity.isTaskRoot();
    }
}
