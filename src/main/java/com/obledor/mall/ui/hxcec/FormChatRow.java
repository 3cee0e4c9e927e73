package com.obledor.mall.ui.hxcec;

import android.content.Context;
import android.view.Gravity;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.Message;
import com.hyphenate.helpdesk.easeui.widget.chatrow.ChatRow;
import com.obledor.mall.R;

/**
 * Chat row for a form message: its label over the message text. A tap does nothing.
 */
public class FormChatRow extends ChatRow {
    private TextView tvLabel;
    private TextView tvContent;

    public FormChatRow(Context context, Message message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflateView() {
        inflater.inflate(R.layout.hd_row_card, this);
    }

    @Override
    protected void onFindViewById() {
        bubbleLayout = findViewById(R.id.bubble);
        tvLabel = (TextView) findViewById(R.id.tv_label);
        tvContent = (TextView) findViewById(R.id.tv_content);
    }

    @Override
    protected void onSetUpView() {
        setGravity(message.direct() == Message.Direct.SEND ? Gravity.END : Gravity.START);
        tvLabel.setText(R.string.message_type_form);
        tvContent.setText(((EMTextMessageBody) message.body()).getMessage());
    }

    @Override
    protected void onBubbleClick() {
    }
}
