/*
 * Inflates a layout holding a single icon and spins that icon continuously while the view is
 * visible. A ValueAnimator, created the first time the view is shown, writes rotationAngle and
 * applies it to the icon; visibility changes start or cancel it, and detaching cancels it.
 */
package com.obledor.mall.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.obledor.mall.R;

public class MfProgressView extends FrameLayout {

    private ImageView progressIcon;
    /**
     * Null until the first time the view becomes visible.
     */
    private ValueAnimator spinAnimator;
    /**
     * Rotation angle in degrees.
     */
    private float rotationAngle = 0;

    public MfProgressView(Context context) {
        this(context, null);
    }

    public MfProgressView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public MfProgressView(Context context, AttributeSet attributeSet, int styleAttr) {
        super(context, attributeSet, styleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.progress_view_mifeng, this, true);
        progressIcon = (ImageView) findViewById(R.id.iv_progress);
    }

    private void startSpin() {
        if (spinAnimator == null) {
            // Created once, animating from the current angle through one more full turn every 1800
            // ms and repeating without end; later calls only restart this animator.
            spinAnimator = ValueAnimator.ofFloat(rotationAngle, rotationAngle + 360);
            spinAnimator.setDuration(1800L);
            spinAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    rotationAngle = (float) animation.getAnimatedValue();
                    progressIcon.setRotation(rotationAngle);
                }
            });

            spinAnimator.setRepeatCount(ValueAnimator.INFINITE);
            spinAnimator.start();
        } else {
            spinAnimator.start();
        }
    }

    private void stopSpin() {
        if (spinAnimator != null) {
            spinAnimator.cancel();
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        // Either hidden state stops the spin; every other visibility value restarts it.
        if (visibility == INVISIBLE || visibility == GONE) {
            stopSpin();
        } else {
            startSpin();
        }
    }

    /**
     * 从窗口移除时关闭属性动画
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels an existing animator but keeps it, so a later show reuses it through startSpin.
        if (spinAnimator != null) {
            spinAnimator.cancel();
        }
    }
}
