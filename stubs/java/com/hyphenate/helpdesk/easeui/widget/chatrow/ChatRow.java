// Stand-in for Hyphenate helpdesk EaseUI's widget.chatrow.ChatRow (not served by any registry): the
// base of a message row in the chat list.
package com.hyphenate.helpdesk.easeui.widget.chatrow;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.hyphenate.chat.Message;
import com.hyphenate.helpdesk.easeui.widget.MessageList;

/**
 * The constructor calls onInflateView (inflate the row's layout into this, e.g.
 * inflater.inflate(id, this)) and then onFindViewById (find views; set bubbleLayout and
 * userAvatarView there to get their clicks). Each bind calls onSetUpView with message and position
 * set. A bubble click goes to the list's listener first, then onBubbleClick unless it consumed it.
 */
public abstract class ChatRow extends LinearLayout {
    protected final Context context;
    protected final Activity activity;
    protected final LayoutInflater inflater;
    protected final BaseAdapter adapter;
    protected Message message;
    protected int position;
    protected View bubbleLayout;
    protected View userAvatarView;
    protected MessageList.MessageListItemClickListener itemClickListener;

    public ChatRow(Context context, Message message, int position, BaseAdapter adapter) {
        super(context);
        this.context = context;
        this.activity = context instanceof Activity ? (Activity) context : null;
        this.inflater = LayoutInflater.from(context);
        this.adapter = adapter;
        this.message = message;
        this.position = position;
        onInflateView();
        onFindViewById();
    }

    public void setUpView(Message message, int position, MessageList.MessageListItemClickListener listener) {
        this.message = message;
        this.position = position;
        this.itemClickListener = listener;
        onSetUpView();
        if (bubbleLayout != null) {
            bubbleLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener == null || !itemClickListener.onBubbleClick(ChatRow.this.message)) {
                        onBubbleClick();
                    }
                }
            });
            bubbleLayout.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onBubbleLongClick(ChatRow.this.message);
                    }
                    return true;
                }
            });
        }
        if (userAvatarView != null) {
            userAvatarView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onUserAvatarClick(ChatRow.this.message.from());
                    }
                }
            });
        }
    }

    protected abstract void onInflateView();

    protected abstract void onFindViewById();

    protected abstract void onSetUpView();

    protected abstract void onBubbleClick();
}
