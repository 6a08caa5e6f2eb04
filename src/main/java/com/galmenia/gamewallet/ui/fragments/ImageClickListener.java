/*
 * Opens ImageGalleryFragment in the fragment container with the full-size screenshot URLs,
 * starting at the index of the thumbnail that was tapped.
 */
package com.galmenia.gamewallet.ui.fragments;

import android.view.View;

import com.galmenia.gamewallet.R;

class ImageClickListener implements View.OnClickListener {
  final DetailFragment owner; private final int index;
ImageClickListener(DetailFragment detailFragment, int index) {
		owner = detailFragment;
	this.index = index;
}
@Override
public void onClick(View v) {
	ImageGalleryFragment.show(owner, R.id.fragment_container, owner.getExtraImageUrls(), index, false);
    }
}
