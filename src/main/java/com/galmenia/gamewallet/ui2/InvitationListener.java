package com.galmenia.gamewallet.ui2;

import com.galmenia.gamewallet.views.xlistview.XListView;

/**
 * A pull to refresh replaces the list. The request takes no offset and returns every row, so a
 * pull to load more replaces it too.
 */
class InvitationListener implements XListView.XListViewListener {

	final InvitationAwardFragment fragment;

	InvitationListener(InvitationAwardFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh(XListView listView) {
		fragment.loadData(listView.getContext(), true);
	}

	@Override
	public void onLoadMore(XListView listView) {
		fragment.loadData(listView.getContext(), true);
	}

}
