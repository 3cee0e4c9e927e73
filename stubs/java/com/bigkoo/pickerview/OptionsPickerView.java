// Stand-in for bigkoo pickerview 3.x's OptionsPickerView (not served by any registry).
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.view.BasePickerView;

import java.util.List;

/** One wheel of choices; 确定 reports the chosen position as options1. */
public class OptionsPickerView<T> extends BasePickerView {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    private final NumberPicker wheel;

    OptionsPickerView(final Builder builder) {
        super(builder.context);
        wheel = wheel(builder.textColorCenter, builder.textSizeContent);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        final View bar = buttonBar(builder.textColorConfirm, builder.textColorCancel, new Runnable() {
            @Override
            public void run() {
                String[] items = wheel.getDisplayedValues();
                if (items != null && items.length > 0) {
                    // With a single wheel, options2 and options3 are always 0 here. The library
                    // fills them with the positions of its linked second and third wheels.
                    builder.listener.onOptionsSelect(wheel.getValue(), 0, 0, null);
                }
            }
        });
        root.addView(bar);
        root.addView(wheel);
        dialog.setContentView(root);
    }

    /**
     * This stub takes only one level of choices. The library also has setPicker overloads for
     * second and third linked lists, which this stub lacks.
     */
    public void setPicker(List<T> options1Items) {
        String[] items = new String[options1Items.size()];
        for (int i = 0; i < items.length; i++) {
            items[i] = String.valueOf(options1Items.get(i));
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(Math.max(0, items.length - 1));
        wheel.setDisplayedValues(items.length > 0 ? items : null);
        wheel.setValue(0);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private int textColorConfirm = 0xFF057DFF;
        private int textColorCancel = 0xFF057DFF;
        private int textColorCenter = 0xFF2A2A2A;
        private int textSizeContent = 18;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setSubmitColor(int textColorConfirm) {
            this.textColorConfirm = textColorConfirm;
            return this;
        }

        public Builder setCancelColor(int textColorCancel) {
            this.textColorCancel = textColorCancel;
            return this;
        }

        public Builder setContentTextSize(int textSizeContent) {
            this.textSizeContent = textSizeContent;
            return this;
        }

        public Builder setTextColorCenter(int textColorCenter) {
            this.textColorCenter = textColorCenter;
            return this;
        }

        /** Look only: the wheel keeps its own spacing. */
        public Builder setLineSpacingMultiplier(float lineSpacingMultiplier) {
            // The multiplier is ignored here, while the library's wheel spaces its rows by it.
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }
}
