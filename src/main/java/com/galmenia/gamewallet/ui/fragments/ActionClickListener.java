/*
 * Click handler that runs the owning SearchFragment's doSearch with its stored tag and the clicked
 * view's context.
 */
package com.galmenia.gamewallet.ui.fragments;

import android.view.View;

class ActionClickListener implements View.OnClickListener {
  final SearchFragment owner; private final String tag;
ActionClickListener(SearchFragment searchFragment, String tag) {
		owner = searchFragment;
	this.tag = tag;
}
@Override
public void onClick(View v) {
	owner.doSearch(v.getContext(), tag);
    }
}
