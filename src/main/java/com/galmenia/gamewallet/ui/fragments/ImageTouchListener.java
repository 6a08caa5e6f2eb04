/*
 * Touch listener for each screenshot thumbnail that stops the view three levels above it from
 * intercepting the touch stream.
 */
package com.galmenia.gamewallet.ui.fragments;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

class ImageTouchListener implements View.OnTouchListener {
  final DetailFragment owner; private final ImageView imageView;
ImageTouchListener(DetailFragment detailFragment, ImageView imageView) {
		owner = detailFragment;
	this.imageView = imageView;
}
@SuppressLint("ClickableViewAccessibility")
@Override
public boolean onTouch(View v, MotionEvent event) {
	// The three getParent hops depend on the layout nesting, and returning false still lets the
	// thumbnail's click listener run.
	imageView.getParent().getParent().getParent().requestDisallowInterceptTouchEvent(true);
	return false;
    }
}
