// Stand-in for Hyphenate helpdesk EaseUI's util.SmileUtils (not served by any registry): the
// stand-in has no emoji images, so the text stays as written.
package com.hyphenate.helpdesk.easeui.util;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;

public class SmileUtils {
    public static Spannable getSmiledText(Context context, CharSequence text) {
        // The context argument is ignored here, because no emoji image is looked up; the result
        // only wraps the text in a SpannableString.
        return new SpannableString(text);
    }
}
