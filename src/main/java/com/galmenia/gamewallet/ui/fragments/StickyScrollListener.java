/*
 * Vertical scroll handler for the detail page that moves the screenshot strip and switches the
 * action bar look, reapplying both on every scroll event.
 */
package com.galmenia.gamewallet.ui.fragments;

import com.galmenia.gamewallet.R;
import com.galmenia.gamewallet.views.scrollview.StickyScrollView;

class StickyScrollListener implements StickyScrollView.OnScrollChangedListener {
  final DetailFragment owner;
StickyScrollListener(DetailFragment detailFragment) {
		owner = detailFragment;
	}
@Override
public void onScrollChanged(StickyScrollView scrollView, int x, int y, int oldx, int oldy) {
    // The strip is pushed down by half the scroll, for example 100 px at y 200, so it scrolls away
    // at half speed; zero or negative y resets it.
    if (y > 0) {
		owner.imageListLayout.setPadding(0, (int) (y * 0.5), 0, 0);
    } else {
		owner.imageListLayout.setPadding(0, 0, 0, 0);
    }
    // Past the image height (5/9 of screenWidth, e.g. 600 at 1080) the bar turns opaque and shows
    // the app name.
    if (y > owner.screenWidth * 5 / 9) {
		owner.detailActionBar.setTitle(owner.app.appName);
		owner.detailActionBar.applyNormalStyle();
		owner.downloadButton.setImageResource(R.drawable.iv_actionbar_download);
    } else {
		// This branch restores the transparent look set up in createContentView.
		owner.detailActionBar.applyDetailStyle();

		owner.detailActionBar.setTitle("");
		owner.downloadButton.setImageResource(R.drawable.iv_actionbar_download_tran);
    }
}
}
