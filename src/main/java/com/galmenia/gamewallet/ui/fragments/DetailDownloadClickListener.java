/*
 * Click handler for the detail page's download button that passes the owning fragment to
 * FragmentNavigator.showMyDownload.
 */
package com.galmenia.gamewallet.ui.fragments;

import android.view.View;

import com.galmenia.gamewallet.ui.FragmentNavigator;

class DetailDownloadClickListener implements View.OnClickListener {
  final DetailFragment owner;
DetailDownloadClickListener(DetailFragment detailFragment) {
		owner = detailFragment;
	}
@Override
public void onClick(View v) {
	FragmentNavigator.showMyDownload(owner);
    }
}
