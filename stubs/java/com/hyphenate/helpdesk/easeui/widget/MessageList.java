// Stand-in for Hyphenate helpdesk EaseUI's widget.MessageList (not served by any registry): the
// chat's message list over one conversation, with the app's custom rows.
package com.hyphenate.helpdesk.easeui.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.Conversation;
import com.hyphenate.chat.EMLocationMessageBody;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.Message;
import com.hyphenate.helpdesk.easeui.provider.CustomChatRowProvider;
import com.hyphenate.helpdesk.easeui.util.SmileUtils;
import com.hyphenate.helpdesk.easeui.widget.chatrow.ChatRow;

import java.util.ArrayList;
import java.util.List;

public class MessageList extends ListView {

    public interface MessageListItemClickListener {
        /** True when the click is handled and the row's own onBubbleClick must not run. */
        boolean onBubbleClick(Message message);

        void onBubbleLongClick(Message message);

        void onUserAvatarClick(String username);
    }

    private final List<Message> messages = new ArrayList<>();
    private final MessageAdapter adapter = new MessageAdapter();
    private Conversation conversation;
    private CustomChatRowProvider provider;
    private MessageListItemClickListener itemClickListener;

    public MessageList(Context context) {
        super(context);
        setDivider(null);
    }

    /** provider may be null. Call before refresh. */
    public void init(String toChatUsername, CustomChatRowProvider provider) {
        this.conversation = ChatClient.getInstance().chatManager().getConversation(toChatUsername);
        this.provider = provider;
        setAdapter(adapter);
        refresh();
    }

    public void setItemClickListener(MessageListItemClickListener listener) {
        itemClickListener = listener;
    }

    public void refresh() {
        messages.clear();
        messages.addAll(conversation.getAllMessages());
        adapter.notifyDataSetChanged();
    }

    public void refreshSelectLast() {
        refresh();
        if (!messages.isEmpty()) {
            setSelection(messages.size() - 1);
        }
    }

    private class MessageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public Message getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /** Type 0 is the default row; custom type n is n + 1. */
        @Override
        public int getViewTypeCount() {
            return 1 + (provider == null ? 0 : provider.getCustomChatRowTypeCount());
        }

        @Override
        public int getItemViewType(int position) {
            int custom = provider == null ? -1 : provider.getCustomChatRowType(getItem(position));
            return custom >= 0 ? custom + 1 : 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Message message = getItem(position);
            ChatRow row = (ChatRow) convertView;
            if (row == null) {
                if (getItemViewType(position) > 0) {
                    row = provider.getCustomChatRow(message, position, this);
                }
                if (row == null) {
                    row = new DefaultChatRow(getContext(), message, position, this);
                }
            }
            row.setUpView(message, position, itemClickListener);
            return row;
        }
    }

    /** Text (or the address of a location) in a bubble, sent messages on the right. */
    private static class DefaultChatRow extends ChatRow {
        private TextView bubble;

        DefaultChatRow(Context context, Message message, int position, BaseAdapter adapter) {
            super(context, message, position, adapter);
        }

        @Override
        protected void onInflateView() {
            bubble = new TextView(context);
            bubble.setPadding(24, 16, 24, 16);
            addView(bubble);
        }

        @Override
        protected void onFindViewById() {
            bubbleLayout = bubble;
        }

        @Override
        protected void onSetUpView() {
            setGravity(message.direct() == Message.Direct.SEND ? Gravity.END : Gravity.START);
            if (message.body() instanceof EMTextMessageBody) {
                bubble.setText(SmileUtils.getSmiledText(context, ((EMTextMessageBody) message.body()).getMessage()));
            } else if (message.body() instanceof EMLocationMessageBody) {
                bubble.setText(((EMLocationMessageBody) message.body()).getAddress());
            } else {
                bubble.setText(message.getType().name());
            }
        }

        @Override
        protected void onBubbleClick() {
        }
    }
}
