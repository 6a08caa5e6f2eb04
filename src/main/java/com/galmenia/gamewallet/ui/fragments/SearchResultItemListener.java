/*
 * Opens the detail page for a tapped search result through FragmentNavigator.showDetail; a null
 * item is ignored.
 */
package com.galmenia.gamewallet.ui.fragments;

import com.galmenia.gamewallet.adapter.AppListAdapter;
import com.galmenia.gamewallet.model.AppInfo;
import com.galmenia.gamewallet.ui.FragmentNavigator;

class SearchResultItemListener implements AppListAdapter.AppListAdapterItemListener {
  final SearchResultFragment owner;
SearchResultItemListener(SearchResultFragment searchResultFragment) {
		owner = searchResultFragment;
	}
@Override
public void onAppClick(AppInfo item) {
if (item != null) FragmentNavigator.showDetail(owner, item);
    }
}
