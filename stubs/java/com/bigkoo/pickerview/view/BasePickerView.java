// Stand-in for bigkoo pickerview 3.x's view.BasePickerView (not served by any registry).
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnDismissListener;

/** Shows the picker's content in a dialog at the bottom of the screen. */
public class BasePickerView {
    protected final Context context;
    protected final Dialog dialog;

    protected BasePickerView(Context context) {
        this.context = context;
        // The picker always opens as a Dialog here. By default the library adds it to the
        // activity's decor view and slides it up, and uses a dialog only when set to.
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public void show() {
        dialog.show();
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public BasePickerView setOnDismissListener(final OnDismissListener listener) {
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                listener.onDismiss(BasePickerView.this);
            }
        });
        return this;
    }

    /** The "取消 … 确定" bar of the default layout; 确定 runs onSubmit and closes the picker. */
    protected View buttonBar(int submitColor, int cancelColor, final Runnable onSubmit) {
        LinearLayout bar = new LinearLayout(context);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        TextView cancel = new TextView(context);
        cancel.setText("取消");
        cancel.setTextColor(cancelColor);
        cancel.setPadding(pad, pad, pad, pad);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        TextView submit = new TextView(context);
        submit.setText("确定");
        submit.setTextColor(submitColor);
        submit.setPadding(pad, pad, pad, pad);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSubmit.run();
                dismiss();
            }
        });
        bar.addView(cancel);
        bar.addView(new View(context), new LinearLayout.LayoutParams(0, 1, 1));
        bar.addView(submit);
        return bar;
    }

    protected NumberPicker wheel(int textColor, int textSizeSp) {
        NumberPicker wheel = new NumberPicker(context);
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        // NumberPicker has no text color or size setters below API 29, so color and size are
        // ignored there. The library's own wheels always apply them.
        if (Build.VERSION.SDK_INT >= 29) {
            wheel.setTextColor(textColor);
            wheel.setTextSize(textSizeSp * context.getResources().getDisplayMetrics().scaledDensity);
        }
        return wheel;
    }
}
