// Stand-in for Hyphenate helpdesk EaseUI's chat input menu (not served by any registry): a text box
// and a send button; no extend menu (pictures, camera, location need services this build lacks).
package com.hyphenate.helpdesk.easeui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class ChatInputMenu extends LinearLayout {

    public interface ChatInputMenuListener {
        void onSendMessage(String content);
    }

    private final EditText editText;
    private ChatInputMenuListener listener;

    public ChatInputMenu(Context context) {
        super(context);
        editText = new EditText(context);
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        Button send = new Button(context);
        send.setText("发送");
        send.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = editText.getText().toString();
                if (!TextUtils.isEmpty(content.trim()) && listener != null) {
                    editText.setText("");
                    listener.onSendMessage(content);
                }
            }
        });
        addView(send);
    }

    public void setChatInputMenuListener(ChatInputMenuListener listener) {
        this.listener = listener;
    }

    public void setInputMessage(CharSequence text) {
        editText.setText(text);
        editText.setSelection(editText.length());
    }

    /** With no extend menu, only the soft keyboard is closed. */
    public void hideExtendMenuContainer() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }
}
