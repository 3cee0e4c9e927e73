// Stand-in for Hyphenate helpdesk EaseUI's recorder.MediaManager (not served by any registry): the
// stand-in chat has no voice messages, so nothing is ever playing.
package com.hyphenate.helpdesk.easeui.recorder;

public class MediaManager {
    /** Stops voice playback; there is none here. */
    public static void release() {
    }
}
