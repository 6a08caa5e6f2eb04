package com.galmenia.gamewallet.callback;

import android.view.MotionEvent;

import com.galmenia.gamewallet.views.slicenoodles.InterceptTouchListener;

class ScrollSwipeInterceptor  implements InterceptTouchListener{
	final SlicedNoodlesFragment fragment;

	ScrollSwipeInterceptor(SlicedNoodlesFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean shouldIntercept(MotionEvent current, float xOffset,
			float yOffset, boolean isActionMove, int state) {
		// Same rule as EdgeSwipeInterceptor: intercept when state is 1 or 2, or
		// xOffset is positive.
		return state == 1 || state == 2 || xOffset > 0.0F;
	}
}
