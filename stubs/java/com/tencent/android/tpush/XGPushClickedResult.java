// Stand-in for Tencent XG push's XGPushClickedResult (not served by any registry): the clicked
// notification, carried on the started activity's intent (XGPushManager.EXTRA_CLICKED_RESULT).
package com.tencent.android.tpush;

import java.io.Serializable;

public class XGPushClickedResult implements Serializable {
    private final String title;
    private final String content;
    private final String customContent;

    public XGPushClickedResult(String title, String content, String customContent) {
        this.title = title;
        this.content = content;
        this.customContent = customContent;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    /** The notification's custom JSON, e.g. {"actionUrl": ..., "title": ...}. */
    public String getCustomContent() {
        return customContent;
    }
}
