/*
 * Moves its content by scrolling itself: the offset is the negative scrollX, so a positive offset
 * shifts all children right. The state field tracks three stages: idle; dragging, once a move
 * passes isHorizontalDrag and the listener agrees; and sliding, while an animator runs to 0 or to
 * the full width. onInterceptTouchEvent takes a drag away from children, onTouchEvent follows the
 * finger and decides on release, and slideTo animates the rest. The exit listener is called only
 * after a slide out ends. Both touch methods share the down position, the drag start and the
 * VelocityTracker.
 */
package com.galmenia.gamewallet.views.slicenoodles;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.galmenia.gamewallet.util.AppUtils;

/**
 * Lets the user close a screen by dragging it to the right. A horizontal drag the
 * InterceptTouchListener agrees to moves the content with the finger; released past a third of
 * the width (or flung right) it slides out and OnSliceExitListener.onSliceExit is called,
 * otherwise it slides back.
 */
public class SlicedNoodlesExitLayout extends SlicedNoodlesLayout {

    public interface OnSliceExitListener {
        void onSliceExit(SlicedNoodlesLayout layout);
    }

    /**
     * These values reach InterceptTouchListener.shouldIntercept as its state argument.
     */
    static final int STATE_IDLE = 0;
    static final int STATE_DRAGGING = 1;
    static final int STATE_SLIDING = 2;
    private static final long SLIDE_DURATION = 250L;

    /**
     * Distance in px a finger must move before a move counts as a drag.
     */
    private final int touchSlop;
    /** Rightward speed in px/s that closes the screen whatever the distance. */
    private final int flingVelocity;
    private OnSliceExitListener exitListener;
    private InterceptTouchListener interceptListener;
    private int state = STATE_IDLE;
    private float downX;
    private float downY;
    private float dragStartX;
    private float dragStartOffset;
    private VelocityTracker velocityTracker;
    private ValueAnimator animator;

    public SlicedNoodlesExitLayout(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        flingVelocity = AppUtils.dpToPx(context, 600);
    }

    public void setSliceExitListener(OnSliceExitListener listener) {
        this.exitListener = listener;
    }

    public void setInterceptTouchEventAdapter(InterceptTouchListener listener) {
        this.interceptListener = listener;
    }

    /** Slides the content out and then calls the exit listener, as a finished drag does. */
    public void startExit() {
        // Starts from the current offset, so the slide is shorter when the content has already
        // moved.
        slideTo(getWidth(), true);
    }

    /** Puts the content back in place at once. */
    public void reset() {
        // The running slide is cancelled with its listeners removed, so no exit callback fires
        // afterwards.
        cancelSlide();
        setOffset(0);
        state = STATE_IDLE;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Stored for every gesture, because isHorizontalDrag and the offsets given to the
                // listener are measured from it.
                downX = ev.getX();
                downY = ev.getY();
                // A finger put down on a sliding screen catches it.
                if (state == STATE_SLIDING && shouldIntercept(ev, false)) {
                    startDrag(ev);
                    return true;
                }
                // Returning false lets children receive the down, so taps still reach them.
                return false;
            case MotionEvent.ACTION_MOVE:
                // Once this returns true, the rest of the gesture goes to onTouchEvent, and the
                // child that had it gets ACTION_CANCEL.
                if (isHorizontalDrag(ev) && shouldIntercept(ev, true)) {
                    startDrag(ev);
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Reached when no child took the down, so this layout receives the whole gesture
                // directly.
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Same test as in onInterceptTouchEvent, for gestures that arrive here without
                // being intercepted.
                if (state != STATE_DRAGGING) {
                    if (isHorizontalDrag(ev) && shouldIntercept(ev, true)) {
                        startDrag(ev);
                    }
                    break;
                }
                velocityTracker.addMovement(ev);
                // The content follows the finger from where the drag began and never goes left of
                // its rest place. A drag started at offset 40 and x 100 sets offset 10 at x 70,
                // and stops at 0 at x 20.
                setOffset(Math.max(0, dragStartOffset + ev.getX() - dragStartX));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (state == STATE_DRAGGING) {
                    velocityTracker.addMovement(ev);
                    // Units of 1000 give px per second, the unit of flingVelocity.
                    velocityTracker.computeCurrentVelocity(1000);
                    float velocity = velocityTracker.getXVelocity();
                    // Recycled here; the next startDrag obtains a new one.
                    velocityTracker.recycle();
                    velocityTracker = null;
                    // A cancel always slides back. With width 900 the threshold is 300 px by
                    // integer division: offset 320 exits, and offset 200 exits only when the
                    // finger moves right faster than flingVelocity.
                    boolean exit = ev.getActionMasked() == MotionEvent.ACTION_UP
                            && (getOffset() > getWidth() / 3 || velocity > flingVelocity);
                    slideTo(exit ? getWidth() : 0, exit);
                }
                break;
            default:
                break;
        }
        // Taken even when not dragging, so touches never fall through to the screen below.
        return true;
    }

    private boolean isHorizontalDrag(MotionEvent ev) {
        float dx = ev.getX() - downX;
        float dy = ev.getY() - downY;
        // With touchSlop 16, a move of dx 30 and dy 10 counts, while dx 30 and dy 40 does not. A
        // rightward move is left to any child under the down point that can still scroll left, so
        // inner horizontal lists keep their own swipes.
        return Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)
                && !(dx > 0 && canChildScrollLeft(this, (int) downX, (int) downY));
    }

    private boolean shouldIntercept(MotionEvent ev, boolean isActionMove) {
        // Without a listener nothing is ever intercepted, so the layout never drags.
        return interceptListener != null && interceptListener.shouldIntercept(ev,
                ev.getX() - downX, ev.getY() - downY, isActionMove, state);
    }

    /** Whether a view under the point can itself scroll its content to the left. */
    private static boolean canChildScrollLeft(ViewGroup group, int x, int y) {
        // Converts the point into each child's coordinates, counting the parent's scroll, and
        // recurses into groups; any visible child under the point that can scroll left is enough.
        for (int i = group.getChildCount() - 1; i >= 0; i--) {
            View child = group.getChildAt(i);
            int cx = x + group.getScrollX() - child.getLeft();
            int cy = y + group.getScrollY() - child.getTop();
            if (child.getVisibility() == VISIBLE && cx >= 0 && cx < child.getWidth()
                    && cy >= 0 && cy < child.getHeight()
                    && (child.canScrollHorizontally(-1)
                    || child instanceof ViewGroup && canChildScrollLeft((ViewGroup) child, cx, cy))) {
                return true;
            }
        }
        return false;
    }

    private void startDrag(MotionEvent ev) {
        // A drag can start mid-slide; the slide is cancelled without its end callback, so no exit
        // fires.
        cancelSlide();
        state = STATE_DRAGGING;
        dragStartX = ev.getX();
        // Starting from the current offset lets a caught sliding screen continue from where it is.
        dragStartOffset = getOffset();
        // Obtained here and recycled on up or cancel.
        velocityTracker = VelocityTracker.obtain();
        velocityTracker.addMovement(ev);
    }

    private void slideTo(float target, final boolean exit) {
        cancelSlide();
        // STATE_SLIDING lets a new down catch the content in onInterceptTouchEvent.
        state = STATE_SLIDING;
        animator = ValueAnimator.ofFloat(getOffset(), target);
        animator.setDuration(SLIDE_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Float) animation.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animator = null;
                // Idle again before the exit listener runs, so that listener may call reset or
                // start another slide.
                state = STATE_IDLE;
                if (exit && exitListener != null) {
                    exitListener.onSliceExit(SlicedNoodlesExitLayout.this);
                }
            }
        });
        animator.start();
    }

    private void cancelSlide() {
        // Listeners go first, because cancel still reports an end, which would otherwise set idle
        // and could call the exit listener.
        if (animator != null) {
            animator.removeAllListeners();
            animator.cancel();
            animator = null;
        }
    }

    private float getOffset() {
        // Scrolling to -100 draws the children 100 px to the right, which is offset 100.
        return -getScrollX();
    }

    private void setOffset(float offset) {
        // The int cast cuts off fractions of a pixel.
        scrollTo(-(int) offset, 0);
    }
}
