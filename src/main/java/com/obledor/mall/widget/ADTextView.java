/*
 * Shows one line of a list at a time and moves to the next by sliding two stacked TextViews
 * upward. Position depends only on index and offset: layoutTexts puts the current line at -offset
 * and the next one a full view height below it. scrollTask advances offset every frame until a
 * transition ends. The Handler loop is restarted by setTexts and on attach and stopped on detach,
 * so only one scrollTask chain runs. A click reports the line that index points at.
 */
package com.obledor.mall.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 垂直滚动的公告栏：两条TextView上下交替，每条停留interval毫秒后以speed像素/帧向上滚出
 */
public class ADTextView extends FrameLayout {
    /**
     * About one frame at 60 Hz. This is the pause between scroll steps while a line is moving.
     */
    private static final int FRAME_DELAY = 16;

    private TextView currentView;
    private TextView nextView;
    /**
     * Starts empty so that showTexts and clicks work before setTexts. The list given to setTexts
     * is stored as is, not copied.
     */
    private List<String> texts = new ArrayList<>();
    private int index;
    /**
     * Pixels scrolled in the current transition, from 0 up to the view height.
     */
    private int offset;
    private int speed = 2;
    private int interval = 3000;
    private ItemClickListener listener;
    private Handler handler = new Handler();

    /**
     * Moves both lines up by speed each frame. Once the next line is fully in, it becomes the
     * current one and stays still for interval.
     */
    private Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            offset += speed;
            // For example, height 40 and speed 2 finish after 20 frames, about 320 ms. Offset may
            // pass the height on the last step, but it is reset to 0 below, so the lines snap into
            // place.
            if (offset >= getHeight()) {
                // Wraps after the last line, so with three lines index runs 0, 1, 2, 0.
                index = (index + 1) % texts.size();
                offset = 0;
                showTexts();
                // The new current line then stays still for a full interval before it moves again.
                handler.postDelayed(this, interval);
            } else {
                layoutTexts();
                handler.postDelayed(this, FRAME_DELAY);
            }
        }
    };

    public ADTextView(Context context) {
        this(context, null);
    }

    public ADTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        currentView = createTextView(context);
        nextView = createTextView(context);
        addView(currentView);
        addView(nextView);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The empty check keeps texts.get from throwing before any content is set.
                if (listener != null && !texts.isEmpty()) {
                    listener.onClick(texts.get(index));
                }
            }
        });
    }

    private TextView createTextView(Context context) {
        TextView textView = new TextView(context);
        // Each line fills the view, so it is exactly one view height tall, which the offset maths
        // relies on.
        textView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setTextColor(Color.parseColor("#333333"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        return textView;
    }

    /**
     * 设置滚动速度（像素/帧）
     */
    public void setSpeed(int speed) {
        this.speed = speed;
    }

    /**
     * 设置每条公告停留的时间（毫秒）
     */
    public void setInterval(int interval) {
        this.interval = interval;
    }

    /**
     * 设置公告内容，从第一条开始显示；多于一条时开始滚动
     */
    public void setTexts(List<String> texts) {
        this.texts = texts;
        index = 0;
        offset = 0;
        showTexts();
        // Called after showTexts, so the first pause starts with the first line already shown.
        restart();
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    private void showTexts() {
        if (texts.isEmpty()) {
            currentView.setText("");
            nextView.setText("");
        } else {
            currentView.setText(texts.get(index));
            // With a single entry the next line repeats it, but it never scrolls in because
            // restart needs at least two entries.
            nextView.setText(texts.get((index + 1) % texts.size()));
        }
        layoutTexts();
    }

    private void layoutTexts() {
        currentView.setTranslationY(-offset);
        // At offset 0 the next line sits right below the bottom edge. At offset equal to the
        // height it sits exactly where the current one was.
        nextView.setTranslationY(getHeight() - offset);
    }

    private void restart() {
        // Removing the pending task first keeps setTexts and re-attach from starting a second
        // loop.
        handler.removeCallbacks(scrollTask);
        if (texts.size() > 1) {
            handler.postDelayed(scrollTask, interval);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // getHeight is 0 before the first layout, so the positions are worked out again once the
        // real height is known.
        layoutTexts();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        restart();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The offset is kept while detached, so after re-attach and one interval the scroll
        // carries on from where it stopped.
        handler.removeCallbacks(scrollTask);
    }

    /**
     * 点击公告的回调，传回当前显示的公告文本
     */
    public interface ItemClickListener {
        void onClick(String text);
    }
}
