/*
 * A spinner view that draws two opposite arcs over an offset translucent shadow and redraws itself
 * each frame while running. Each onDraw turns both arcs by 10 degrees, grows or shrinks their
 * sweep between 10 and 160 degrees, and calls invalidate to request the next frame. start scales
 * the view in from zero and sets running. stop scales it out, and a listener clears running when
 * that animation ends, which ends the redraw loop.
 */
package com.galmenia.gamewallet.views.totateloaging;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.galmenia.gamewallet.R;

public class RotateLoading extends View {

    private static final int DEFAULT_LINE_WIDTH = 3;
    private static final int DEFAULT_OFFSET = 2;

    private Paint paint;

    private int color;
    private int strokeWidth;
    private int ringOffset;

    private float sweepAngle;

    /**
     * The second arc starts half a turn after the first, and both advance together.
     */
    private int startAngle = 10;
    private int oppositeStartAngle = startAngle + 180;
    private boolean growing = true;

    private RectF outerRect;
    private RectF innerRect;

    /**
     * True from construction, so the spinner draws even before start is called.
     */
    boolean running = true;

    public RotateLoading(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public RotateLoading(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public RotateLoading(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs);
    }



    private void initAttributes(Context context, AttributeSet attrs) {
        color = Color.WHITE;
        // Defaults, kept when no attribute set is given. The line width is given in dp and
        // converted to pixels.
        strokeWidth = dpToPx(context, DEFAULT_LINE_WIDTH);
        ringOffset = dpToPx(getContext(), DEFAULT_OFFSET);

        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.RotateLoading);
            color = array.getColor(R.styleable.RotateLoading_loading_color, Color.WHITE);
            strokeWidth = array.getDimensionPixelSize(R.styleable.RotateLoading_loading_width, dpToPx(context, DEFAULT_LINE_WIDTH));
            // Read with getInt, so the value is used as pixels without dp scaling.
            ringOffset = array.getInt(R.styleable.RotateLoading_shadow_position, DEFAULT_OFFSET);

            array.recycle();
        }

        paint = new Paint();
        paint.setColor(color);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Each size change restarts the sweep at its minimum.
        sweepAngle = 10.0f;
        // Inset by twice the stroke width on each side so the stroke stays inside the view.
        // Example: w = 100 and stroke 6 give 12 to 88.
        outerRect = new RectF(strokeWidth * 2, strokeWidth * 2, w - strokeWidth * 2, h - strokeWidth * 2);
        // Same size as the outer rect, shifted right and down by ringOffset. With offset 4, the
        // example gives 16 to 92.
        innerRect = new RectF(strokeWidth * 2 + ringOffset, strokeWidth * 2 + ringOffset, w - strokeWidth * 2 + ringOffset, h - strokeWidth * 2 + ringOffset);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Returning without invalidate ends the frame loop.
        if (!running) return;

        // The shadow arcs are drawn first in translucent black, then the paint returns to the main
        // colour for the foreground.
        paint.setColor(Color.parseColor("#1a000000"));

        // 偏移的阴影弧
        canvas.drawArc(innerRect, startAngle, sweepAngle, false, paint);
        canvas.drawArc(innerRect, oppositeStartAngle, sweepAngle, false, paint);
        paint.setColor(color);

        // 前景弧
        canvas.drawArc(outerRect, startAngle, sweepAngle, false, paint);
        canvas.drawArc(outerRect, oppositeStartAngle, sweepAngle, false, paint);

        startAngle += 10;
        oppositeStartAngle += 10;
        if (startAngle > 360) startAngle -= 360;
        if (oppositeStartAngle > 360) oppositeStartAngle -= 360;

        // Growing adds 2.5 per frame and shrinking takes 5, so the sweep widens over 60 frames and
        // narrows over 30.
        if (growing) {
            if (sweepAngle < 160) {
                sweepAngle += 2.5;
                invalidate();
            }
        } else {
            if (sweepAngle > 10) {
                sweepAngle -= 5;
                invalidate();
            }
        }
        // The exact comparison works because 10 + 60 × 2.5 and 160 - 30 × 5 land exactly on the
        // bounds. At a bound the direction flips and another frame is still requested.
        if (sweepAngle == 160 || sweepAngle == 10) {
            growing = !growing;
            invalidate();
        }
    }


    /**
     * Start the animation
     */
    public void start() {
        startScaleAnimation();
        // invalidate restarts the frame loop if it had stopped.
        running = true;
        invalidate();
    }

    /**
     * Stop the animation
     */
    public void stop() {
        // running stays true here. The listener clears it when the 300 ms scale-out ends, so the
        // spinner keeps turning while it shrinks.
        stopScaleAnimation();
        invalidate();
    }

    public boolean isRunning() {
        return running;
    }

    private void startScaleAnimation() {
        ObjectAnimator scaleXAnimation = ObjectAnimator.ofFloat(this, "scaleX", 0f, 1.0f);
        ObjectAnimator scaleYAnimation = ObjectAnimator.ofFloat(this, "scaleY", 0f, 1.0f);
        scaleXAnimation.setDuration(300L);
        scaleXAnimation.setInterpolator(new LinearInterpolator());
        scaleYAnimation.setDuration(300L);
        scaleYAnimation.setInterpolator(new LinearInterpolator());
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(scaleXAnimation, scaleYAnimation);
        animatorSet.start();
    }

    private void stopScaleAnimation() {
        ObjectAnimator scaleXAnimation = ObjectAnimator.ofFloat(this, "scaleX", 1.0f, 0f);
        ObjectAnimator scaleYAnimation = ObjectAnimator.ofFloat(this, "scaleY", 1.0f, 0f);
        scaleXAnimation.setDuration(300L);
        scaleXAnimation.setInterpolator(new LinearInterpolator());
        scaleYAnimation.setDuration(300L);
        scaleYAnimation.setInterpolator(new LinearInterpolator());
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(scaleXAnimation, scaleYAnimation);
        animatorSet.addListener(new RotateLoadingStopListener(this));
        animatorSet.start();
    }

    public int dpToPx(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
