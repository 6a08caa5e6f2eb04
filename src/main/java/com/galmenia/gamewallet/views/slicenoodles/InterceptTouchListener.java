package com.galmenia.gamewallet.views.slicenoodles;

import android.view.MotionEvent;

/**
 * Asked by SlicedNoodlesExitLayout whether it takes a horizontal drag over from its content.
 */
public interface InterceptTouchListener {

    /**
     * @param current the event of the drag so far
     * @param xOffset horizontal distance from the down event, positive when the finger moved right
     * @param yOffset vertical distance from the down event
     * @param isActionMove whether current is a move event
     * @param state the layout's state: 0 at rest, 1 dragging, 2 sliding back or out
     * @return true to let the layout slide its content with the finger
     */
    boolean shouldIntercept(MotionEvent current, float xOffset, float yOffset, boolean isActionMove, int state);
}
