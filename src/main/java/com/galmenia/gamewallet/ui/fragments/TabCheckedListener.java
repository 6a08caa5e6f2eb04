/*
 * Shows the detail tab that matches the checked radio button and hides the other two with GONE, so
 * they take no space.
 */
package com.galmenia.gamewallet.ui.fragments;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.galmenia.gamewallet.R;

class TabCheckedListener implements RadioGroup.OnCheckedChangeListener {
  final DetailFragment owner;
  private final ImageView tab1;
private final ViewGroup tab2;
private final ViewGroup tab3;
TabCheckedListener(DetailFragment detailFragment, ImageView tab1, ViewGroup tab2, ViewGroup tab3) {
		owner = detailFragment;
	this.tab1 = tab1;
	this.tab2 = tab2;
	this.tab3 = tab3;
}
@Override
public void onCheckedChanged(RadioGroup group, int checkedId) {
	// Any other id, such as -1 when the group is cleared, leaves all three visibilities unchanged.
	if (checkedId == R.id.radiobtn_1) {
		tab1.setVisibility(View.VISIBLE);
		tab2.setVisibility(View.GONE);
		tab3.setVisibility(View.GONE);
	} else if (checkedId == R.id.radiobtn_2) {
		tab1.setVisibility(View.GONE);
		tab2.setVisibility(View.VISIBLE);
		tab3.setVisibility(View.GONE);
	} else if (checkedId == R.id.radiobtn_3) {
		tab1.setVisibility(View.GONE);
		tab2.setVisibility(View.GONE);
		tab3.setVisibility(View.VISIBLE);
    }
}
}
