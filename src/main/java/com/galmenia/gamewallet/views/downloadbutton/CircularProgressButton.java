/*
 * Draws its own GradientDrawable in onDraw instead of a view background, so two fields set the
 * shape and colour: colors, the selector of the current state, and morph, the fraction of the way
 * to a circle. The show methods swap the selector and snap morph back to 0. animateFill and
 * animateReset animate morph towards 1 or 0 from wherever it is. Only one animator exists at a
 * time; each new call cancels the previous one and drops its listener, so only the last caller
 * gets onFinished.
 */
package com.galmenia.gamewallet.views.downloadbutton;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.Button;

import com.galmenia.gamewallet.R;

/**
 * Rounded download button of a list row. Its colour tells the state: idle (download or resume),
 * completed (install) and installed (open). animateFill shrinks it into a circle, where the
 * row's progress ring takes over; animateReset grows it back. Both end in
 * ButtonActionListener.onFinished.
 */
public class CircularProgressButton extends Button {

    /**
     * Length of one morph in ms, however much distance is left.
     */
    private static final long MORPH_DURATION = 300L;

    /**
     * Reused for every frame; onDraw sets its bounds, corners and colour again each time.
     */
    private final GradientDrawable background = new GradientDrawable();
    private final ColorStateList idleColors;
    private final ColorStateList completeColors;
    private final ColorStateList installedColors;
    private final float cornerRadius;
    private ColorStateList colors;
    /** 0 draws the full rounded rectangle, 1 a circle of the button's height. */
    private float morph;
    private ValueAnimator animator;

    public CircularProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircularProgressButton);
        idleColors = getResources().getColorStateList(a.getResourceId(
                R.styleable.CircularProgressButton_cpb_selectorIdle, R.color.cpb_idle_state_selector));
        completeColors = getResources().getColorStateList(a.getResourceId(
                R.styleable.CircularProgressButton_cpb_selectorComplete, R.color.cpb_complete_state_selector));
        // The installed state is read from the cpb_selectorError attribute, which falls back to
        // the error selector.
        installedColors = getResources().getColorStateList(a.getResourceId(
                R.styleable.CircularProgressButton_cpb_selectorError, R.color.cpb_error_state_selector));
        // In px; 0 gives square corners at morph 0.
        cornerRadius = a.getDimension(R.styleable.CircularProgressButton_cpb_cornerRadius, 0);
        a.recycle();
        // The shape is drawn in onDraw, so the button keeps no background of its own.
        setBackgroundDrawable(null);
        colors = idleColors;
    }

    public void showIdleState() {
        showState(idleColors);
    }

    public void showCompletedState() {
        showState(completeColors);
    }

    public void showInstalledState() {
        showState(installedColors);
    }

    public void animateFill(ButtonActionListener listener) {
        animateMorph(1f, listener);
    }

    public void animateReset(ButtonActionListener listener) {
        animateMorph(0f, listener);
    }

    private void showState(ColorStateList stateColors) {
        // Cancelling first stops a running morph from overwriting the 0 set here, and that morph's
        // listener is not called.
        cancelAnimation();
        colors = stateColors;
        morph = 0f;
        invalidate();
    }

    private void cancelAnimation() {
        if (animator != null) {
            // Listeners are removed before cancel, because cancel would otherwise fire
            // onAnimationEnd and call onFinished for an abandoned animation.
            animator.removeAllListeners();
            animator.cancel();
            animator = null;
        }
    }

    private void animateMorph(float target, final ButtonActionListener listener) {
        cancelAnimation();
        // Starting from the current morph lets a reset begun mid-fill turn back smoothly; the
        // duration stays 300 ms even for a short distance.
        animator = ValueAnimator.ofFloat(morph, target);
        animator.setDuration(MORPH_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                morph = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Cleared before the callback, so a listener that starts a new animation does not
                // cancel this finished one.
                animator = null;
                listener.onFinished();
            }
        });
        animator.start();
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        int diameter = Math.min(width, height);
        // The sides move in together until the shape is a circle in the middle.
        int inset = (int) ((width - diameter) / 2 * morph);
        // Width 200 and height 60 give diameter 60. At morph 1 the inset is (200-60)/2 = 70, so
        // the bounds run from 70 to 130, a 60 px square; at morph 0.5 the inset is 35.
        background.setBounds(inset, 0, width - inset, height);
        // The radius moves linearly from cornerRadius at 0 to half the diameter at 1, which turns
        // that square into a circle.
        background.setCornerRadius(cornerRadius + (diameter / 2f - cornerRadius) * morph);
        // Falls back to the selector's default colour when no entry matches the current drawable
        // state.
        background.setColor(colors.getColorForState(getDrawableState(), colors.getDefaultColor()));
        background.draw(canvas);
        // The text is drawn after the shape, so it stays on top.
        super.onDraw(canvas);
    }
}
