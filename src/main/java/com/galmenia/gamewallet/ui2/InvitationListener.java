package com.galmenia.gamewallet.ui2;

import com.galmenia.gamewallet.views.xlistview.XListView;

/**
 * A pull to refresh replaces the list; a pull to load more appends to it.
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
		fragment.loadData(listView.getContext(), false);
	}

}
