/*
 * Card-style chat row that inflates hd_row_card, shows the string from label() above the message
 * text and aligns the row by message direction. Subclasses change only the label by overriding
 * label(), as FormChatRow does, and keep the rest of the binding.
 */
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
 * Chat row for a visitor-track message (goods the visitor looked at): its label over the message text. A tap does nothing.
 */
public class TrackChatRow extends ChatRow {
    private TextView tvLabel;
    private TextView tvContent;

    public TrackChatRow(Context context, Message message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflateView() {
        inflater.inflate(R.layout.hd_row_card, this);
    }

    @Override
    protected void onFindViewById() {
        // bubbleLayout belongs to the ChatRow base and must point at the inflated bubble.
        bubbleLayout = findViewById(R.id.bubble);
        tvLabel = (TextView) findViewById(R.id.tv_label);
        tvContent = (TextView) findViewById(R.id.tv_content);
    }

    @Override
    protected void onSetUpView() {
        setGravity(message.direct() == Message.Direct.SEND ? Gravity.END : Gravity.START);
        tvLabel.setText(label());
        // Precondition: the message body is an EMTextMessageBody, because this cast is unchecked.
        tvContent.setText(((EMTextMessageBody) message.body()).getMessage());
    }

    /** The label shown over the text; FormChatRow shows its own. */
    protected int label() {
        // Returns a string resource id, which setText resolves, not literal text.
        return R.string.message_type_visitor_track;
    }

    @Override
    protected void onBubbleClick() {
    }
}
