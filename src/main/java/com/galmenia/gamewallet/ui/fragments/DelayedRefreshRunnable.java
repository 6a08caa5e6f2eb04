/*
 * Runnable that reloads the search results from offset zero, using the context of the view
 * captured when it was posted.
 */
package com.galmenia.gamewallet.ui.fragments;

import android.view.View;

class DelayedRefreshRunnable implements Runnable {
  final SearchResultFragment owner; private final View view;
DelayedRefreshRunnable(SearchResultFragment searchResultFragment, View view) {
		owner = searchResultFragment;
	this.view = view;
}
@Override
public void run() {
	owner.loadData(view.getContext(), true);
    }
}
