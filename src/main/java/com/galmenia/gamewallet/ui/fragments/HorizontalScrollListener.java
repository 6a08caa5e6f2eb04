/*
 * Passes the screenshot strip's horizontal offset to DetailFragment.updatePerspective on every
 * scroll; y and the old offsets are ignored.
 */
package com.galmenia.gamewallet.ui.fragments;

import com.galmenia.gamewallet.views.scrollview.MyHorizontalScrollView;

class HorizontalScrollListener implements MyHorizontalScrollView.OnScrollChangedListener {
  final DetailFragment owner;
HorizontalScrollListener(DetailFragment detailFragment) {
		owner = detailFragment;
	}
@Override
public void onScrollChanged(MyHorizontalScrollView scrollView, int x, int y, int oldx, int oldy) {
	owner.updatePerspective(x);
}
}
