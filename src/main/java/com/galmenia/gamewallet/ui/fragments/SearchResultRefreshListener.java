/*
 * Maps XListView gestures to SearchResultFragment.loadData: pull-to-refresh reloads from offset 0,
 * and load-more fetches the page after the current rows.
 */
package com.galmenia.gamewallet.ui.fragments;

import com.galmenia.gamewallet.views.xlistview.XListView;

class SearchResultRefreshListener implements XListView.XListViewListener {
  final SearchResultFragment owner;
SearchResultRefreshListener(SearchResultFragment searchResultFragment) {
		owner = searchResultFragment;
	}
@Override
public void onRefresh(XListView view) {
	owner.loadData(view.getContext(), true);
    }
@Override
public void onLoadMore(final XListView view) {
	owner.loadData(view.getContext(), false);
    }
}
