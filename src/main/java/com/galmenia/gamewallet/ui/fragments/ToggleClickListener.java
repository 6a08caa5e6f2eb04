package com.galmenia.gamewallet.ui.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmenia.gamewallet.R;

/**
 * Toggles the short and long introductions together. Each flips its visibility, so when one is
 * shown the other becomes hidden.
 */
class ToggleClickListener implements View.OnClickListener {
  final DetailFragment owner;
  private final TextView introTextView;
  private final ImageView toggleIcon;
private final TextView introTextView1;
ToggleClickListener(DetailFragment detailFragment, TextView introTextView, ImageView toggleIcon, TextView introTextView1) {
		owner = detailFragment;
	this.introTextView = introTextView;
	this.toggleIcon = toggleIcon;
	this.introTextView1 = introTextView1;
}
@Override
public void onClick(View v) {
	if (introTextView.getVisibility() != View.VISIBLE) {
		introTextView.setVisibility(View.VISIBLE);
		toggleIcon.setImageResource(R.drawable.detail_toggle_down);
	} else {
		introTextView.setVisibility(View.GONE);
		toggleIcon.setImageResource(R.drawable.detail_toggle_up);
    }
	// This block sets the icon last, so its choice is the icon that shows.
	if (introTextView1.getVisibility() != View.VISIBLE) {
		toggleIcon.setImageResource(R.drawable.detail_toggle_up);
		introTextView1.setVisibility(View.VISIBLE);
	} else {
		introTextView1.setVisibility(View.GONE);
		toggleIcon.setImageResource(R.drawable.detail_toggle_down);
    }
}
}
