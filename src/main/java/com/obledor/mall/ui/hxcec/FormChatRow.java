/*
 * Reuses TrackChatRow's layout, binding and empty tap handler and replaces only the label string,
 * so any change made there also applies to form messages.
 */
package com.obledor.mall.ui.hxcec;

import android.content.Context;
import android.widget.BaseAdapter;

import com.hyphenate.chat.Message;
import com.obledor.mall.R;

/**
 * Chat row for a form message: its label over the message text. A tap does nothing.
 */
public class FormChatRow extends TrackChatRow {

    public FormChatRow(Context context, Message message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected int label() {
        return R.string.message_type_form;
    }
}
