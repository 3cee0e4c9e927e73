// Stand-in for Hyphenate helpdesk EaseUI's provider.CustomChatRowProvider (not served by any
// registry): lets the app draw some messages with its own ChatRow.
package com.hyphenate.helpdesk.easeui.provider;

import android.widget.BaseAdapter;

import com.hyphenate.chat.Message;
import com.hyphenate.helpdesk.easeui.widget.chatrow.ChatRow;

public interface CustomChatRowProvider {
    /** How many custom row types getCustomChatRowType may return (0 up to count - 1). */
    int getCustomChatRowTypeCount();

    /** The custom row type of the message, or -1 for the default row. */
    int getCustomChatRowType(Message message);

    /** The custom row, or null for the default row. */
    ChatRow getCustomChatRow(Message message, int position, BaseAdapter adapter);
}
