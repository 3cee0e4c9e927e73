/*
 * Free-hand drawing surface: touch moves build a Path, and on finger-up the path is painted into
 * an offscreen bitmap and reset, so the bitmap holds every finished stroke. onDraw paints the
 * background, then the bitmap, then the stroke in progress. initBitmap replaces the bitmap, paint
 * and path, and saveBitmap writes the bitmap to a file.
 */
package com.obledor.mall.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class MainView extends View {
    private Bitmap bitmap;
    private int backgroundColor, paintColor;
    private float lastX, lastY;
    private Path path;
    private Paint paint;
    private Canvas bitmapCanvas;
    /**
     * True between a down event and the next up event; move events outside a stroke are ignored.
     */
    private boolean drawing;

    /**
     * 初始化
     *
     * @param context
     */
    public MainView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        backgroundColor = Color.WHITE;
        paintColor = Color.CYAN;

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(6f);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(paintColor);

        path = new Path();

        // The constructor's bitmap is a fixed 1920 x 1080 regardless of the view's size.
        bitmap = Bitmap.createBitmap(1920, 1080, Bitmap.Config.ARGB_8888);
        bitmapCanvas = new Canvas(bitmap);
        bitmapCanvas.drawColor(backgroundColor);
    }

    public MainView(final Context context) {
        this(context, null);
    }

    /**
     * 按给定宽高重新初始化画笔和bitmap
     */
    public void initBitmap(int bWdith, int bHeight) {
        // Discards any strokes drawn so far and switches to a black stroke 9 px wide on the new
        // bitmap.
        backgroundColor = Color.WHITE;
        paintColor = Color.BLACK;

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(9f);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(paintColor);

        path = new Path();

        bitmap = Bitmap.createBitmap(bWdith, bHeight, Bitmap.Config.ARGB_8888);
        bitmapCanvas = new Canvas(bitmap);
        bitmapCanvas.drawColor(backgroundColor);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(backgroundColor);
        canvas.drawBitmap(bitmap, 0, 0, null);
        canvas.drawPath(path, paint);
    }


    /**
     * Drops the stroke in progress and repaints the bitmap with the background, erasing committed
     * strokes.
     */
    public void clear() {
        path.reset();
        //draw画布
        bitmapCanvas.drawColor(backgroundColor);
        invalidate();
    }

    /**
     * 将bitmap保存为PNG文件，文件已存在时抛出异常
     *
     * @param mPath 保存图片路径
     */
    public void saveBitmap(String mPath) throws FileNotFoundException {
        File file = new File(mPath);
        // Refuses to overwrite: an existing file raises a RuntimeException before any stream is
        // opened.
        if (file.exists()) {
            throw new RuntimeException("文件：" + mPath + " 已存在！");
        }
        FileOutputStream fos;
        fos = new FileOutputStream(new File(mPath));
        // PNG is lossless, so the quality argument of 50 does not change the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 50, fos);
        try {
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = x;
                lastY = y;
                path.moveTo(lastX, lastY);
                drawing = true;
                break;
            case MotionEvent.ACTION_MOVE:
                if (drawing) {
                    // Adds a quadratic segment using the previous touch point as control point and
                    // the current one as end point.
                    path.quadTo(lastX, lastY, x, y);
                    lastX = x;
                    lastY = y;
                }
                break;
            case MotionEvent.ACTION_UP:
                //draw记录绘制过的path
                bitmapCanvas.drawPath(path, paint);
                path.reset();
                drawing = false;
                break;
            default:
                break;
        }
        invalidate();
        // Returning true claims the whole gesture, so the move and up events keep arriving.
        return true;
    }

}
