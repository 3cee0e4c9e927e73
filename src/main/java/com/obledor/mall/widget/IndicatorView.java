/*
 * Draws a row of small dots on a white background, one per entry of totalSize, with the dot at
 * currentIndex in the selected color. The row is centred horizontally within the size recorded by
 * onSizeChanged, and both setters redraw immediately.
 */
package com.obledor.mall.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;

import com.obledor.mall.util.DisplayUtil;

public class IndicatorView extends View {
    private int totalSize = 1;
    private int currentIndex = 0;
    private int mWidth, mHeight;
    private Paint mNormalPaint, selectedPaint;
    private int dotSpacing = DisplayUtil.dpToPx(6.0F);
    private int dotRadius = DisplayUtil.dpToPx(2.0F); //设置小点半径
    private int dotPadding = DisplayUtil.dpToPx(2.0F); //设置padding

    public IndicatorView(Context context) {
        this(context, null);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Redraws with the new count; a count whose dots are wider than the view leaves only the
     * background.
     */
    public void setTotalSize(int totalSize) {
        this.totalSize = totalSize;
        invalidate();
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
        invalidate();
    }

    private void init() {
        mNormalPaint = new Paint();
        mNormalPaint.setAntiAlias(true);
        mNormalPaint.setFilterBitmap(true);
        mNormalPaint.setColor(Color.parseColor("#FFFFCC99")); //设置画笔颜色

        selectedPaint = new Paint();
        selectedPaint.setAntiAlias(true);
        selectedPaint.setFilterBitmap(true);
        selectedPaint.setColor(Color.parseColor("#FFFF7F00")); //设置画笔颜色
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = w;
        mHeight = h;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
        canvas.drawRect(0, 0, mWidth, mHeight, paint);
        // Null when the dots do not fit, in which case only the white background is drawn.
        Point dotPoint = getFirstDotCenter();
        if (dotPoint != null) {
            for (int i = 0; i < totalSize; i++) {
                // An index outside 0..totalSize-1 leaves every dot in the normal color.
                if (i != currentIndex) {
                    canvas.drawCircle(dotPoint.x, dotPoint.y, dotRadius, mNormalPaint);
                } else {
                    canvas.drawCircle(dotPoint.x, dotPoint.y, dotRadius, selectedPaint);
                }
                // Advances one dot diameter plus the spacing to reach the next centre.
                dotPoint.x += dotSpacing + dotRadius * 2;
            }
        }
    }

    /**
     * Centres the whole row: with radius 4, spacing 12 and 3 dots the row is 3*8+24 = 48 px wide,
     * so in a 200 px view the first centre is at (200-48)/2+4 = 80 and the later ones at 100 and
     * 120. Returns null if the row is wider than the view.
     */
    private Point getFirstDotCenter() {
        int totalDotSpacing = dotSpacing * (totalSize - 1);
        int totalDotWidth = totalSize * dotRadius * 2 + totalDotSpacing;
        Point dotPoint = null;
        if (totalDotWidth <= mWidth) { //小点总宽度超过控件宽度，不绘制
            //计算第一个小点圆心
            dotPoint = new Point();
            dotPoint.x = (mWidth - totalDotWidth) / 2 + dotRadius;
            dotPoint.y = mHeight / 2;
        }
        return dotPoint;
    }
}
