/*
 * Draws a horizontal step indicator: stepCount markers evenly spaced across the width, four small
 * dots in each gap, and a text label under each marker. onSizeChanged computes the marker x
 * positions into thumbXPositions. onDraw reads those positions together with currentStep and
 * currentState to pick colours and pass or fail icons. The setters only store values and
 * invalidate, and positions are rebuilt only when the size changes. stepTexts must have an entry
 * for every position.
 */
package com.obledor.mall.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.obledor.mall.R;
import com.obledor.mall.util.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class StepsViewIndicator extends View {

    /**
     * Affects only the step at index currentStep. Earlier steps are always drawn as passed.
     */
    public enum StepState {
        steping, stepFail, stepSuccess
    }

    /**
     * Chooses how the four connector dots in one gap are coloured.
     */
    private enum DrawMode {
        drawHalf, drawAllSelected, drawAllNormal
    }

    /**
     * Bar-coloured paint used for unreached circles and dots. It is also passed to drawBitmap for
     * the icons.
     */
    private Paint paint = new Paint();
    private Paint selectedPaint = new Paint(); // 选中的画笔
    private Paint futureTextPaint = new Paint(); // 后续文字的画笔
    private Paint currentTextPaint = new Paint(); // 当前进行中的文字画笔
    private Paint failTextPaint = new Paint();
    /**
     * The x of the first marker, and the distance of the last marker from the right edge.
     */
    private float horizontalPadding ;
    private float stepInterval; // 两圆心之间的距离
    private float strokeWidth; // 连线粗细
    private float circleSize; // 圆半径基础大小
    private float circleRadius ; // 圆半径实际大小
    private float circleCenterY; // 圆心 Y 坐标
    private float lineTop; // 线的顶部
    private float lineBottom; // 线的底部
    private boolean animated;
    private int currentStep = 0;
    private int stepCount = 4;
    private int selectedColor = 0xff15a7ea;
    private int barColor = 0xffc1c1c1;
    private int failColor = 0xFFF94261; // 红色
    private float firstThumbX; // 第一个圆的 X 坐标
    private float lastThumbX; // 最后一个圆的 X 坐标
    /**
     * Rebuilt in onSizeChanged. The getter returns this same list, so callers see later rebuilds.
     */
    private List<Float> thumbXPositions = new ArrayList<>();
    /**
     * Every size in init is a fraction of this base.
     */
    private int baseSize ; // 基础大小

    private Bitmap passOkBitmap;
    private Bitmap passFailBitmap;
    private String[] stepTexts;


    private StepState currentState = StepState.steping;


    public StepsViewIndicator(Context context) {
        this(context, null);
    }

    public StepsViewIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StepsViewIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Six empty labels by default, so up to six positions can be drawn before setStepTexts is
        // called.
        stepTexts = new String[] {"", "", "", "", "", ""};

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.StepsViewIndicator);
        // Keeps the default of 4 when the attribute is absent.
        stepCount = ta.getInt(0, stepCount);
        ta.recycle();
        init();
    }

    private void init() {
        // With a base B: the line is 0.1B, circleSize is 0.4B, the radius is 0.32B and the padding
        // is 0.8B. At 30dp that gives 3dp, 12dp, 9.6dp and 24dp.
        baseSize = DisplayUtil.dpToPx(30.0F);
        strokeWidth = 0.1f * baseSize;
        circleSize = 0.4f * baseSize;
        circleRadius = circleSize * 0.8f;
        horizontalPadding = 0.8f * baseSize;
        passOkBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_pass_ok);
        passFailBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_pass_fail);
    }

    public void setStepSize(int size) {
        // Only triggers a redraw. The marker positions change only on the next onSizeChanged.
        stepCount = size;
        invalidate();
    }


    /**
     * Return the x coordinate of the step points.
     *
     * @return x coordinates
     */
    public List<Float> getThumbContainerXPosition() {
        return thumbXPositions;
    }

    public void setStepTexts(String[] stepTexts) {
        // The array is stored as given. It needs at least as many entries as there are positions,
        // or the label loop fails.
        this.stepTexts = stepTexts;
        invalidate();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);

        // Markers sit at 40% of the height. The line band runs from half a stroke above that to
        // lineBottom, which is 0.4 of a stroke below it.
        circleCenterY = 0.4f * getHeight();

        firstThumbX = horizontalPadding;
        lineTop = circleCenterY - strokeWidth / 2;
        lastThumbX = getWidth() - horizontalPadding;
        lineBottom = (getHeight() + strokeWidth) * 0.4f;

        // Example: width 1080, padding 72 and 4 steps give an interval of 312, so markers sit at
        // 72, 384, 696 and 1008. With stepCount 1 the float division gives infinity without an
        // exception, and the list still holds first and last.
        stepInterval = (lastThumbX - firstThumbX) / (stepCount - 1);
        // 重新计算前清空旧的坐标
        thumbXPositions.clear();
        thumbXPositions.add(firstThumbX);
        for (int i = 1; i < stepCount - 1; i++) {
            thumbXPositions.add(firstThumbX + i * stepInterval);
        }
        thumbXPositions.add(lastThumbX);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int desiredWidth = 200; // 默认值
        int desiredHeight = baseSize + DisplayUtil.dpToPx(10.0F);
        int finalWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? desiredWidth : MeasureSpec.getSize(widthMeasureSpec);
        int finalHeight = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? desiredHeight : Math.min(desiredHeight, MeasureSpec.getSize(heightMeasureSpec));
        setMeasuredDimension(finalWidth, finalHeight);
    }

    /**
     * Sets the current step states
     *
     * @param currentStep
     */
    public void setCurrentStep(int currentStep, boolean animated) {
        this.currentStep = currentStep;
        this.animated = animated;
        invalidate();
    }

    public void setCurrentStepState(int currentStep, StepState currentState) {
        this.currentStep = currentStep;
        this.currentState = currentState;
        invalidate();
    }

    /**
     * Sets the color of the current and previous steps indicator circles, and the color of the
     * progress bars.
     *
     * @param selectedColor the color to set
     */
    public void setSelectedColor(int selectedColor) {
        // No invalidate here. The new colour is applied when onDraw next runs.
        this.selectedColor = selectedColor;
    }

    /**
     * Sets the color for the indicator bars.
     *
     * @param barColor the bar color
     */
    public void setBarColor(int barColor) {
        this.barColor = barColor;
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Adds anti-aliasing and bitmap filtering to every draw on this canvas, which smooths the
        // scaled icons.
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        // The paints are reconfigured on every draw, which is how colour changes from the setters
        // take effect. The final style is FILL.
        paint.setAntiAlias(true);
        paint.setColor(barColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);

        selectedPaint.setAntiAlias(true);
        selectedPaint.setColor(selectedColor);
        selectedPaint.setStyle(Paint.Style.STROKE);
        selectedPaint.setStrokeWidth(2);
        selectedPaint.setStyle(Paint.Style.FILL);

        futureTextPaint.setColor(barColor);
        futureTextPaint.setStyle(Paint.Style.FILL);
        // All three text paints use the circle radius as text size. The label width measured with
        // currentTextPaint therefore holds for all of them.
        futureTextPaint.setTextSize(circleRadius);

        failTextPaint.setColor(failColor);
        failTextPaint.setStyle(Paint.Style.FILL);
        failTextPaint.setTextSize(circleRadius);

        currentTextPaint.setColor(selectedColor);
        currentTextPaint.setStyle(Paint.Style.FILL);
        currentTextPaint.setTextSize(circleRadius);


        // 绘制多个圆
        for (int i = 0; i < thumbXPositions.size() - 1; i++) {
            float circleX0 = thumbXPositions.get(i);
            float circleX1 = thumbXPositions.get(i+1);
            // The dot radius is half the line band's height.
            float height = (lineBottom - lineTop) / 2;
            // The free space between the two circles' edges is split into fifths, and dots go at
            // the first four splits. Example: gap 312 and radius 28.8 give (312 - 57.6) / 5 =
            // 50.88.
            float interval = (circleX1 - circleX0 - 2 * circleRadius) / 5 ;
            float startX = interval + circleX0 + circleRadius; // 根据圆半径和两圆的距离，计算出最左侧圆的圆心的 X 坐标
            float centerY = lineTop + height;

            // 获取绘制模式
            DrawMode drawMode = DrawMode.drawAllNormal;
            // Gaps before the current marker are fully selected. The gap right after it is half
            // selected only on stepSuccess, and otherwise normal.
            if (i < currentStep) {
                // 都是选中的模式
                drawMode = DrawMode.drawAllSelected;
            } else if (i == currentStep) {
                if (currentState == StepState.stepSuccess) {
                    drawMode = DrawMode.drawHalf;
                }
            } else if (i > currentStep) {
                // 都是普通模式
                drawMode = DrawMode.drawAllNormal;
            }
            drawStepCircles(canvas, startX, centerY, height, interval, drawMode);
        }


        // 绘制圆和√
        for (int i = 0; i < thumbXPositions.size(); i++) {
            final float cx = thumbXPositions.get(i);
            float thumbX = thumbXPositions.get(i);
            float cy = circleCenterY;
            float radius = circleRadius;
            // The whole icon is the source; both icons are the same size.
            Rect rect = new Rect(0, 0, passOkBitmap.getWidth(), passOkBitmap.getHeight());
            // The icon is scaled into the circle's 2r square.
            RectF outerRect = new RectF(thumbX - radius, cy - radius, thumbX + radius, cy + radius);

            // Earlier markers show the pass icon. The current one shows a filled circle, a pass
            // icon or a fail icon according to its state. Later ones are bar-coloured circles.
            if (i <= currentStep) {
                if (i == currentStep) {
                    switch (currentState) {
                        case steping:
                            canvas.drawCircle(cx, circleCenterY, radius, selectedPaint);
                            break;
                        case stepSuccess:
                            canvas.drawBitmap(passOkBitmap, rect, outerRect, paint);
                            break;
                        case stepFail:
                            canvas.drawBitmap(passFailBitmap, rect, outerRect, paint);
                            break;
                    }
                } else {
                    canvas.drawBitmap(passOkBitmap, rect, outerRect, paint);
                }
            } else {
                canvas.drawCircle(cx, circleCenterY, radius, paint);
            }
        }

        // 绘制文字
        for (int i = 0; i < thumbXPositions.size(); i++) {
            // 算出文字的长度
            String text = stepTexts[i];
            Rect bound = new Rect();
            currentTextPaint.getTextBounds(text, 0, text.length(), bound);

            final float cx = thumbXPositions.get(i);
            float cy = circleCenterY;
            float radius = circleRadius;
            // Centres the label under its marker. The baseline sits 1.2 radius below the circle
            // centre plus the text's height.
            float textX = cx - (bound.right - bound.left)/2;
            float textY = cy + (1.2f * radius) + (bound.bottom - bound.top);

            // Labels before the current step use the selected colour. The current label is red on
            // stepFail and uses the selected colour otherwise. Later labels use the bar colour.
            if (i < currentStep) {
                // 前面的都成功
                canvas.drawText(text, textX, textY, currentTextPaint);
            } else if (i == currentStep) {
                // 判断是成功还是失败
                switch (currentState) {
                    case stepFail:
                        canvas.drawText(text, textX, textY, failTextPaint);
                        break;
                    case stepSuccess:
                    default:
                        canvas.drawText(text, textX, textY, currentTextPaint);
                }
            } else if (i > currentStep) {
                // 后面的都为 Future
                canvas.drawText(text, textX, textY, futureTextPaint);
            }
        }

    }

    /**
     * Draws four dots at startX + k * interval for k = 0..3, each with radius height. drawHalf
     * colours the first two selected and the last two with the bar colour.
     */
    private void drawStepCircles(Canvas canvas, float startX, float centerY, float height, float interval, DrawMode drawMode) {
        switch (drawMode) {
            case drawHalf:
                canvas.drawCircle(startX, centerY, height, selectedPaint);
                canvas.drawCircle(startX + interval, centerY, height, selectedPaint);
                canvas.drawCircle(startX + 2 * interval, centerY, height, paint);
                canvas.drawCircle(startX + 3 * interval, centerY, height, paint);
                break;
            case drawAllNormal:
                canvas.drawCircle(startX, centerY, height, paint);
                canvas.drawCircle(startX + interval, centerY, height, paint);
                canvas.drawCircle(startX + 2 * interval, centerY, height, paint);
                canvas.drawCircle(startX + 3 * interval, centerY, height, paint);
                break;
            case drawAllSelected:
                canvas.drawCircle(startX, centerY, height, selectedPaint);
                canvas.drawCircle(startX + interval, centerY, height, selectedPaint);
                canvas.drawCircle(startX + 2 * interval, centerY, height, selectedPaint);
                canvas.drawCircle(startX + 3 * interval, centerY, height, selectedPaint);
                break;
        }
    }
}
