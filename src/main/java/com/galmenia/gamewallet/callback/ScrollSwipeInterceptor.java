package com.galmenia.gamewallet.callback;

import android.view.MotionEvent;

import com.galmenia.gamewallet.views.slicenoodles.InterceptTouchListener;

class ScrollSwipeInterceptor  implements InterceptTouchListener{
	final SlicedNoodlesFragment fragment;

	ScrollSwipeInterceptor(SlicedNoodlesFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean shouldIntercept(MotionEvent current, float down2currentY,
			float down2currentX, boolean isActionMove, int distanceState) {
		// Same rule as EdgeSwipeInterceptor: intercept when distanceState is 1 or 2, or
		// down2currentY is positive.
		return distanceState == 1 || distanceState == 2 || down2currentY > 0.0F;
	}
}
