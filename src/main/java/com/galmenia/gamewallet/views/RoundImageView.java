/*
 * Draws an ImageView with rounded corners. It renders the view into an offscreen bitmap, erases
 * the four corner areas outside quarter ellipses, and copies the result to the real canvas. Radii
 * come from the RoundAngleImageView attributes when inflated from XML, or from a density-scaled
 * default otherwise. Every draw allocates and recycles a full-size ARGB_8888 bitmap.
 */
package com.galmenia.gamewallet.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.galmenia.gamewallet.R;

public class RoundImageView extends ImageView {

    /**
     * Horizontal and vertical corner radii in pixels; 35 is the raw default before init scales or
     * replaces it.
     */
    private int radiusX = 35;
    private int radiusY = 35;

    private Paint maskPaint;
    private Paint bitmapPaint;

    public RoundImageView(Context context) {
        super(context);
        init(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    /**
     * Sets both radii in pixels, truncating fractions (12.7 becomes 12); the change shows on the
     * next draw.
     */
    public void setRadius(float radius) {
        radiusX = (int) radius;
        radiusY = (int) radius;
    }

    /**
     * 初始化控件
     */
    private void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            final TypedArray a = context.obtainStyledAttributes(attrs,
                    R.styleable.RoundAngleImageView);
            // XML values are read as dimension pixel sizes, and the fallback 35 is used as pixels
            // without density scaling.
            radiusX = a.getDimensionPixelSize(R.styleable.RoundAngleImageView_RoundAngleImageView_roundWidth, radiusX);
            radiusY = a.getDimensionPixelSize(R.styleable.RoundAngleImageView_RoundAngleImageView_roundHeight, radiusY);
            a.recycle();
        } else {
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            // Only code-created views scale the default, so density 2.0 gives 70 px radii; the
            // float product is truncated back to int.
            radiusX *= displayMetrics.density;
            radiusY *= displayMetrics.density;
        }

        maskPaint = new Paint();
        maskPaint.setColor(0xFFFFFFFF);
        maskPaint.setAntiAlias(true);
        // DST_OUT keeps the destination only where this paint is transparent, so each opaque
        // corner path clears pixels instead of painting white.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

        bitmapPaint = new Paint();
        bitmapPaint.setXfermode(null);
    }

    @Override
    public void draw(Canvas canvas) {
        // A 200 by 150 view needs 200*150*4 = 120,000 bytes for this buffer.
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas tempCanvas = new Canvas(bitmap);
        // The image has to be drawn before the corners are erased, since the mask only removes
        // pixels that already exist.
        super.draw(tempCanvas);
        // 绘制四个角
        drawTopLeftCorner(tempCanvas);
        drawTopRightCorner(tempCanvas);
        drawBottomLeftCorner(tempCanvas);
        drawBottomRightCorner(tempCanvas);
        // bitmapPaint has no transfer mode, so the rounded image composites normally over the
        // canvas.
        canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);
        bitmap.recycle();
    }

    private void drawTopLeftCorner(Canvas canvas) {
        Path path = new Path();
        // With radius 35 the path runs (0,35) to (0,0) to (35,0), then arcs on the 70 by 70 box
        // from its top point back to its left point, enclosing the corner outside the curve.
        path.moveTo(0, radiusY);
        path.lineTo(0, 0);
        path.lineTo(radiusX, 0);
        RectF rec = new RectF(0, 0, radiusX * 2, radiusY * 2);
        // left,top,right,bottom
        path.arcTo(rec, -90, -90);
        path.close();
        canvas.drawPath(path, maskPaint); // 着色区域
    }

    private void drawBottomLeftCorner(Canvas canvas) {
        Path path = new Path();
        path.moveTo(0, getHeight() - radiusY);
        path.lineTo(0, getHeight());
        path.lineTo(radiusX, getHeight());
        RectF rec = new RectF(0, getHeight() - radiusY * 2, 0 + radiusX * 2,
                getHeight());
        // The arc starts at the box's bottom point (radiusX, height) and sweeps clockwise to its
        // left point, meeting the path's start.
        path.arcTo(rec, 90, 90);
        path.close();
        canvas.drawPath(path, maskPaint);
    }

    private void drawBottomRightCorner(Canvas canvas) {
        Path path = new Path();
        path.moveTo(getWidth() - radiusX, getHeight());
        path.lineTo(getWidth(), getHeight());
        path.lineTo(getWidth(), getHeight() - radiusY);
        RectF rec = new RectF(getWidth() - radiusX * 2, getHeight()
                - radiusY * 2, getWidth(), getHeight());
        // The arc runs from the right point (width, height-radiusY) clockwise to the bottom point,
        // where the first line began.
        path.arcTo(rec, 0, 90);
        path.close();
        canvas.drawPath(path, maskPaint);
    }

    private void drawTopRightCorner(Canvas canvas) {
        Path path = new Path();
        path.moveTo(getWidth(), radiusY);
        path.lineTo(getWidth(), 0);
        path.lineTo(getWidth() - radiusX, 0);
        RectF rec = new RectF(getWidth() - radiusX * 2, 0, getWidth(), 0
                + radiusY * 2);
        // The arc runs from the top point (width-radiusX, 0) clockwise to the right point (width,
        // radiusY).
        path.arcTo(rec, -90, 90);
        path.close();
        canvas.drawPath(path, maskPaint);
    }
}
