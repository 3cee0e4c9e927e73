// Stand-in for Hyphenate helpdesk EaseUI's widget.AlertDialogFragment (not served by any registry):
// title, text and two buttons; a button without a listener just closes the dialog.
package com.hyphenate.helpdesk.easeui.widget;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AlertDialogFragment extends DialogFragment {
    private String titleText;
    private String contentText;
    private String leftText;
    private String rightText;
    private View.OnClickListener leftListener;
    private View.OnClickListener rightListener;

    public void setTitleText(String text) {
        titleText = text;
    }

    public void setContentText(String text) {
        contentText = text;
    }

    /** text null means "取消". */
    public void setupLeftButton(String text, View.OnClickListener listener) {
        leftText = text;
        leftListener = listener;
    }

    /** text null means "确定". */
    public void setupRightBtn(String text, View.OnClickListener listener) {
        rightText = text;
        rightListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(32, 32, 32, 16);
        TextView title = new TextView(getActivity());
        title.setTextSize(18);
        title.setText(titleText);
        root.addView(title);
        TextView content = new TextView(getActivity());
        content.setPadding(0, 24, 0, 24);
        content.setText(contentText);
        root.addView(content);
        LinearLayout buttons = new LinearLayout(getActivity());
        buttons.addView(button(leftText != null ? leftText : "取消", leftListener),
                new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        buttons.addView(button(rightText != null ? rightText : "确定", rightListener),
                new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        root.addView(buttons);
        return root;
    }

    private Button button(String text, final View.OnClickListener listener) {
        Button button = new Button(getActivity());
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                } else {
                    dismiss();
                }
            }
        });
        return button;
    }
}
