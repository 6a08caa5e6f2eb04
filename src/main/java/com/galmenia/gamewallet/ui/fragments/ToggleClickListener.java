/*
 * Click handler that flips the visibility of the short and the long introduction views
 * independently and updates the toggle icon. When exactly one of them is visible, a click swaps
 * them. For example, short visible and long gone becomes short gone, long shown and an up icon.
 */
package com.galmenia.gamewallet.ui.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmenia.gamewallet.R;

class ToggleClickListener implements View.OnClickListener {
  final DetailFragment owner;
  private final TextView shortIntroTextView;
  private final ImageView toggleIcon;
private final TextView longIntroTextView;
ToggleClickListener(DetailFragment detailFragment, TextView shortIntroTextView, ImageView toggleIcon, TextView longIntroTextView) {
		owner = detailFragment;
	this.shortIntroTextView = shortIntroTextView;
	this.toggleIcon = toggleIcon;
	this.longIntroTextView = longIntroTextView;
}
@Override
public void onClick(View v) {
	if (shortIntroTextView.getVisibility() != View.VISIBLE) {
		shortIntroTextView.setVisibility(View.VISIBLE);
		toggleIcon.setImageResource(R.drawable.detail_toggle_down);
	} else {
		shortIntroTextView.setVisibility(View.GONE);
		toggleIcon.setImageResource(R.drawable.detail_toggle_up);
    }
	// This block sets the icon last, so only the long view's new state decides it: shown means up,
	// hidden means down.
	if (longIntroTextView.getVisibility() != View.VISIBLE) {
		toggleIcon.setImageResource(R.drawable.detail_toggle_up);
		longIntroTextView.setVisibility(View.VISIBLE);
	} else {
		longIntroTextView.setVisibility(View.GONE);
		toggleIcon.setImageResource(R.drawable.detail_toggle_down);
    }
}
}
