/*
 * Decides whether SlicedNoodlesFragment's exit layout intercepts a touch. The fragment installs it
 * whenever setSliceInterceptor gets false, which onCreateView always does.
 */
package com.galmenia.gamewallet.callback;

import android.view.MotionEvent;

import com.galmenia.gamewallet.views.slicenoodles.InterceptTouchListener;

class EdgeSwipeInterceptor implements InterceptTouchListener {
	final SlicedNoodlesFragment fragment;

	EdgeSwipeInterceptor(SlicedNoodlesFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean shouldIntercept(MotionEvent current, float xOffset,
			float yOffset, boolean isActionMove, int state) {
		// Intercepts when state is 1 or 2, or when xOffset is positive.
		return state == 1 || state == 2 || xOffset > 0.0F;
	}
}
