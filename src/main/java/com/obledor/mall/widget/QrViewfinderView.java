/*
 * Customises the barcode scanner's viewfinder. It dims everything outside the framing rect, draws
 * eight solid bars that form four corner brackets, slides a light bitmap down through the frame,
 * and writes a hint below it. A ValueAnimator started during construction calls invalidate on each
 * animation frame. Each resulting onDraw moves the scan line by scanStep pixels, so the line's
 * speed follows the frame rate. The animator is cancelled when the view is detached. A separate
 * drawLaser override draws a pulsing middle line that schedules its own redraw every 80 ms.
 */
package com.obledor.mall.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.animation.LinearInterpolator;

import com.obledor.mall.R;
import com.obledor.mall.util.DisplayUtil;

import me.dm7.barcodescanner.core.ViewFinderView;

public class QrViewfinderView extends ViewFinderView {


    /**
     * Cycled one entry per drawLaser call, ramping from 0 up to 255 and back down, so the pulse
     * repeats every eight calls.
     */
    private static final int[] alphaSteps = {0, 64, 128, 192, 255, 192, 128, 64};

    public final Paint textPaint = new Paint();
    public final Paint framePaint = new Paint();

    private final int frameColor = getResources().getColor(R.color.yellow);
    private final String hintText = getResources().getString(R.string.scan_qr);
    private final Bitmap scanLightBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.scan_light);

    /**
     * Pixel height of the drawn light bitmap. It is also the extra distance the line travels past
     * the frame bottom before it wraps.
     */
    private final float scanLineOffset = DisplayUtil.dpToPx(85.0F);
    private ValueAnimator animator;
    /**
     * Index into alphaSteps. It wraps with modulo, so it stays in the range 0..7.
     */
    private int alphaIndex;

    private int scanLineY; // 扫描线Y坐标
    private int scanStep = 4; // 每帧下移步长（控制速度）


    public QrViewfinderView(Context context) {
        super(context);
        init();
    }


    private void init() {
        textPaint.setColor(Color.WHITE);
        textPaint.setAntiAlias(true);
        float textPixelsSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11,
                getResources().getDisplayMetrics());
        textPaint.setTextSize(textPixelsSize);

        // Asks the base viewfinder for a square framing rect.
        setSquareViewFinder(true);

        framePaint.setColor(frameColor);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(4);
        // Leaves the paint in FILL style, so the corner bars are drawn solid.
        framePaint.setStyle(Paint.Style.FILL);



        // Runs from the constructor, so invalidation starts as soon as the view exists.
        startLineAnimation();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The framing rect can be null, so the frame parts are skipped then. drawHint handles null
        // by itself.
        if (getFramingRect() != null) {
            drawViewFinderMask(canvas); // 绘制阴影
            drawViewFinderBorder(canvas); // 绘制边角
            drawScanLine(canvas); // 绘制扫描线
        }
        drawHint(canvas);
    }



    @Override
    public void drawViewFinderMask(Canvas canvas) {
        int width = canvas.getWidth();
        int height = canvas.getHeight();
        Rect frame = getFramingRect();

        canvas.drawRect(0, 0, width, frame.top, mFinderMaskPaint); // 顶部阴影
        // The side and bottom strips use bottom + 1 and right + 1, so the frame's own edge row and
        // column stay unshaded.
        canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, mFinderMaskPaint); // 左侧阴影
        canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1, mFinderMaskPaint); // 右侧阴影
        canvas.drawRect(0, frame.bottom + 1, width, height, mFinderMaskPaint); // 底部阴影
    }

    @Override
    public void drawViewFinderBorder(Canvas canvas) {
        // Each corner is two cornerSize-thick legs of cornerLength. The second leg starts
        // cornerSize in so the two don't overlap. For the top-left corner the vertical leg covers
        // left..left+4dp by top..top+22dp, and the horizontal leg covers left+4dp..left+22dp.
        int cornerSize = DisplayUtil.dpToPx(4.0F); // 边角宽度
        int cornerLength = DisplayUtil.dpToPx(22.0F); // 边角长度
        Rect frame = getFramingRect();

        // 左上角
        Rect l_left = new Rect(frame.left, frame.top, frame.left + cornerSize, frame.top + cornerLength);
        Rect l_top = new Rect(frame.left + cornerSize, frame.top, frame.left + cornerLength, frame.top + cornerSize);

        // 右上角
        Rect l_right = new Rect(frame.right - cornerLength, frame.top, frame.right, frame.top + cornerSize);
        Rect r_top = new Rect(frame.right - cornerSize, frame.top + cornerSize, frame.right, frame.top + cornerLength);

        // 左下角
        Rect l_bottom = new Rect(frame.left, frame.bottom - cornerLength, frame.left + cornerSize, frame.bottom);
        Rect b_left = new Rect(frame.left + cornerSize, frame.bottom - cornerSize, frame.left + cornerLength, frame.bottom);

        // 右下角
        Rect b_right = new Rect(frame.right - cornerLength, frame.bottom - cornerSize, frame.right, frame.bottom);
        Rect r_bottom = new Rect(frame.right - cornerSize, frame.bottom - cornerLength, frame.right, frame.bottom - cornerSize);

        canvas.drawRect(l_right, framePaint);
        canvas.drawRect(l_top, framePaint);

        canvas.drawRect(l_left, framePaint);
        canvas.drawRect(r_top, framePaint);

        canvas.drawRect(l_bottom, framePaint);
        canvas.drawRect(b_left, framePaint);

        canvas.drawRect(b_right, framePaint);
        canvas.drawRect(r_bottom, framePaint);
    }

    @Override
    public void drawLaser(Canvas canvas) {
        Rect frame = getFramingRect();
        // Applies the current step of the alpha table, then advances the index.
        mLaserPaint.setAlpha(alphaSteps[alphaIndex]);
        alphaIndex = (alphaIndex + 1) % alphaSteps.length;
        int middle = frame.height() / 2 + frame.top;
        // Draws a line about 3 px tall at the frame's vertical middle.
        canvas.drawRect(frame.left + 2, middle - 1, frame.right - 1, middle + 2, mLaserPaint);

        // Redraws only the frame area plus a 10 px margin after 80 ms, which keeps the pulse
        // going.
        postInvalidateDelayed(80L, frame.left - 10, frame.top - 10, frame.right + 10, frame.bottom + 10);
    }

    private void drawHint(Canvas canvas) {
        Rect frame = getFramingRect();
        float textStartY;
        float textStartX;
        if (frame != null) {
            // With a frame, the baseline sits text size plus 20dp below the frame and the text is
            // centred across the frame width.
            textStartY = frame.bottom + textPaint.getTextSize() + DisplayUtil.dpToPx(20.0F);
            float textWidth = textPaint.measureText(hintText);
            textStartX = frame.left + (frame.right - frame.left - textWidth) / 2;
        } else {
            textStartY = DisplayUtil.dpToPx(20.0F);
            // With no frame, x is taken from the canvas height minus the text size minus 10.
            textStartX = canvas.getHeight() - textPaint.getTextSize() - 10;
        }
        canvas.drawText(hintText, textStartX, textStartY, textPaint);
    }

    private void drawScanLine(Canvas canvas) {
        Rect frame = getFramingRect();

        int buffer = 50; // 缓冲区大小

        // A value of 0 means the line has not started yet, so it starts at the frame top.
        if (scanLineY == 0) {
            scanLineY = frame.top; // 初始位置为框顶部
        }

        // 下移至 框底 + 偏移 + 缓冲区 后回到顶部
        if (scanLineY >= frame.bottom + scanLineOffset + buffer) {
            scanLineY = frame.top;
        } else {
            scanLineY += scanStep;
        }

        // The save and restore pair limits the clip to the bitmap, so drawHint, drawn after this,
        // is not clipped to the frame.
        canvas.save();
        // 裁剪到取景框区域
        canvas.clipRect(frame);

        // 绘制位图时向上偏移
        Rect dst = new Rect(frame.left, scanLineY - (int)scanLineOffset - 50,
                frame.right, scanLineY - 50);
        canvas.drawBitmap(scanLightBitmap, null, dst, framePaint);
        canvas.restore();
    }

    public void startLineAnimation() {
        int offset = 150;
        // The animated values 0..150 are never read. Only the update callbacks matter.
        animator = ObjectAnimator.ofInt(new int[]{0, offset});
        animator.setInterpolator(new LinearInterpolator());
        // A duration of Integer.MAX_VALUE milliseconds keeps the animator running for about 24.8
        // days.
        animator.setDuration(Integer.MAX_VALUE);
        animator.start();
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each animation frame forces a full redraw, which is what steps the scan line.
                invalidate();
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null) {
            // Stops the invalidation loop. Nothing here restarts it on reattach, so
            // startLineAnimation would have to be called again.
            animator.cancel();
        }
    }
}
