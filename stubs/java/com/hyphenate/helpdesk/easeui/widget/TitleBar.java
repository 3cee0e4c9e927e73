// Stand-in for Hyphenate helpdesk EaseUI's chat title bar (not served by any registry): left button,
// title, right button.
package com.hyphenate.helpdesk.easeui.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TitleBar extends LinearLayout {
    private final ImageView leftImage;
    private final TextView title;
    private final ImageView rightImage;

    public TitleBar(Context context) {
        super(context);
        setGravity(Gravity.CENTER_VERTICAL);
        leftImage = new ImageView(context);
        leftImage.setPadding(24, 24, 24, 24);
        addView(leftImage);
        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        title.setTextSize(18);
        addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        rightImage = new ImageView(context);
        rightImage.setPadding(24, 24, 24, 24);
        rightImage.setVisibility(View.INVISIBLE);
        addView(rightImage);
    }

    public void setTitle(CharSequence text) {
        title.setText(text);
    }

    public void setLeftImageResource(int resId) {
        leftImage.setImageResource(resId);
    }

    public void setLeftLayoutClickListener(OnClickListener listener) {
        leftImage.setOnClickListener(listener);
    }

    public void setRightImageResource(int resId) {
        rightImage.setImageResource(resId);
        rightImage.setVisibility(View.VISIBLE);
    }

    public void setRightLayoutClickListener(OnClickListener listener) {
        rightImage.setOnClickListener(listener);
    }
}
