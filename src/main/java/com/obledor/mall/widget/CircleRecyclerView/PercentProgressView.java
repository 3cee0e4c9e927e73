/*
 * Draws a horizontal percentage bar, with a rounded box above it that shows the whole-number
 * percent and a small arrow pointing down at the bar. Percentages run from 0 to 100 and map onto
 * the measured width mWidth. setPercent applies a value at once, but it does not move the box.
 * animateTo runs a linear animation from 0 to the target over 1000 ms after a 500 ms delay. Each
 * frame updates the fill end, the text, the box position and the ProgressListener. Both paths read
 * mWidth, so before the first measure they compute an x of 0.
 */
package com.obledor.mall.widget.CircleRecyclerView;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.obledor.mall.util.DisplayUtil;

import java.text.DecimalFormat;

public class PercentProgressView extends View {

    /**
     * These are cached by measureWidth and measureHeight, and the progress x is computed from
     * mWidth, not from getWidth.
     */
    private int mWidth, mHeight;
    private int defaultHeight;
    private int duration = 1000;
    private int startDelay = 500;

    private ValueAnimator percentAnimator;

    private Paint trackPaint;
    private Paint progressPaint;
    private Paint shapePaint;
    private Paint textPaint;

    private float targetPercent;
    private float progressX;
    private int barHeight;
    /**
     * Left edge of the indicator box. It starts at 0 and changes only during animation frames.
     */
    private float barLeft;
    private int indicatorWidth;
    private int arrowSize;
    private int lineOffset;
    private int cornerRadius;

    /**
     * Reused for every frame and reset after each draw, so each draw starts a fresh triangle.
     */
    private Path arrowPath = new Path();
    private Rect textBounds = new Rect();
    private String percentText = "";

    private int bgColor = 0xffe1e5e8;
    private int progressColor = 0xfff66b12;
    private RectF barRect=new RectF();
    private ProgressListener progressListener;

    public PercentProgressView(Context context) {
        super(context);
        // The indicator is a rounded box with an arrow under it; the bar runs below them. Without
        // an exact height the view is as tall as these and half the bar's 4dp line.
        barHeight = DisplayUtil.dpToPx(15);
        indicatorWidth = DisplayUtil.dpToPx(30);
        arrowSize = DisplayUtil.dpToPx(3);
        lineOffset = DisplayUtil.dpToPx(8);
        cornerRadius = DisplayUtil.dpToPx(2);
        defaultHeight = barHeight + lineOffset + DisplayUtil.dpToPx(2);

        trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        trackPaint.setColor(bgColor);
        trackPaint.setStrokeWidth(DisplayUtil.dpToPx(4));
        // Copies trackPaint, so the fill line has the same 4dp stroke and differs only in color.
        progressPaint = new Paint(trackPaint);
        progressPaint.setColor(progressColor);
        shapePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        shapePaint.setColor(progressColor);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(DisplayUtil.spToPx(10));
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int widthModel = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightModel = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        setMeasuredDimension(measureWidth(widthModel, widthSize),
                measureHeight(heightModel, heightSize));

    }

    private int measureWidth(int widthModel, int widthSize) {

        // The bar takes the width it is offered; unconstrained, it is as wide as its indicator.
        switch (widthModel) {
            case MeasureSpec.EXACTLY:
            case MeasureSpec.AT_MOST:
                mWidth = widthSize;
                break;
            case MeasureSpec.UNSPECIFIED:
                mWidth = indicatorWidth;
                break;
        }

        return mWidth;
    }

    private int measureHeight(int heightModel, int heightSize) {
        // Only an exact height is honored. AT_MOST falls back to defaultHeight even when the limit
        // is smaller.
        switch (heightModel) {
            case MeasureSpec.EXACTLY:
                mHeight = heightSize;
                break;
            case MeasureSpec.UNSPECIFIED:
            case MeasureSpec.AT_MOST:
                mHeight = defaultHeight;
                break;
        }
        return mHeight;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 绘制主体路径
        canvas.drawLine(getPaddingLeft(), barHeight + lineOffset, getWidth(), barHeight + lineOffset,
                trackPaint);
        // 绘制进度条
        canvas.drawLine(getPaddingLeft(), barHeight + lineOffset, progressX,  barHeight + lineOffset,
                progressPaint);
        // 绘制进度条指示器
        drawIndicator(canvas);
        // 绘制百分比数字
        drawPercentText(canvas, percentText);
    }

    private void drawIndicator(Canvas canvas) {
        drawBar(canvas);
        drawArrow(canvas);
    }

    private void drawBar(Canvas canvas) {
        // The box is indicatorWidth wide (30dp) and barHeight tall (15dp), measured from the top
        // of the view.
        barRect.set(barLeft, 0, barLeft + indicatorWidth, barHeight);
        canvas.drawRoundRect(barRect, cornerRadius, cornerRadius, shapePaint);
    }

    private void drawArrow(Canvas canvas) {

        // Builds a triangle whose base lies on the box's bottom edge, centered under the box, with
        // its tip arrowSize (3dp) lower.
        arrowPath.moveTo(barLeft + indicatorWidth / 2 - arrowSize , barHeight);
        arrowPath.lineTo(barLeft + indicatorWidth / 2 , barHeight + arrowSize);
        arrowPath.lineTo(barLeft + indicatorWidth / 2 + arrowSize, barHeight);

        canvas.drawPath(arrowPath, shapePaint);
        arrowPath.reset();
    }

    private void drawPercentText(Canvas canvas, String percent) {
        textBounds.left = (int) barLeft;
        textBounds.top = 0;
        textBounds.right = (int) (barLeft + indicatorWidth);
        textBounds.bottom = barHeight;
        Paint.FontMetricsInt fontMetrics = textPaint.getFontMetricsInt();
        // This centers the text's ascent-to-descent span in the box. For example, with a box from
        // 0 to 45, a top of -30 and a bottom of 8, the baseline is (45 - 8 + 30) / 2 = 33.
        int baseline = (textBounds.bottom + textBounds.top - fontMetrics.bottom - fontMetrics.top) / 2;
        canvas.drawText(percent + "%", textBounds.centerX(), baseline, textPaint);
    }

    private void startAnimation() {
        // Every call builds a new animator that always starts from 0, not from the current value.
        percentAnimator = ValueAnimator.ofFloat(0, targetPercent);
        percentAnimator.setDuration(duration);
        percentAnimator.setStartDelay(startDelay);
        percentAnimator.setInterpolator(new LinearInterpolator());
        percentAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float progress = (Float) animation.getAnimatedValue();
                percentText = formatPercent(toInt(progress));
                // For example, with mWidth 1000 and a frame value of 37.5, progressX becomes 375
                // and the text becomes "37".
                progressX = mWidth * progress / 100;
                if(progressListener!=null){
                    progressListener.onProgressChanged(progress);
                }
                // The box follows the fill only while it fits. For example, with a 90px indicator
                // in 1000px, it tracks progressX only between 45 and 955, and outside that range
                // it stays where it last was.
                if (progressX >= indicatorWidth / 2 && progressX <= mWidth - indicatorWidth / 2) {
                    barLeft = progressX - indicatorWidth / 2;
                }
                invalidate();
            }
        });
        percentAnimator.start();
    }


    public PercentProgressView animateTo(float targetPercent){
        this.targetPercent=targetPercent;
        startAnimation();
        return this;

    }
    public PercentProgressView setPercent(float targetPercent) {
        this.targetPercent=targetPercent;
        progressX = mWidth * targetPercent / 100;
        percentText = formatPercent(toInt(targetPercent));
        invalidate();
        return  this;
    }

    public static String formatPercent(int percent) {
        // With the "0" pattern, the output is just the integer with no decimals or grouping.
        return new DecimalFormat("0").format(percent);
    }

    public static int toInt(double input) {
        // Truncates toward zero, so 99.9 becomes 99 and -0.5 becomes 0.
        return (int) input;
    }
  public interface ProgressListener{
        /**
         * Receives the raw float of each animation frame, before it is truncated for the text.
         */
        void onProgressChanged(float progress);
    }
}
