/*
 * Toggles a group of the help list when the adapter reports a click on it. A collapsed group is
 * expanded and an expanded one is collapsed. An expansion goes through the list view, so the
 * list's group-expand listener also runs.
 */
package com.galmenia.gamewallet.account;

import com.galmenia.gamewallet.adapter.CommonProblemAdapter;
import com.galmenia.gamewallet.views.scrollexpendlistview.ScrollExpandableListView;

class GroupClickListener implements CommonProblemAdapter.OnGroupClickListener {

	final NoviceRaidersFragment owner;

	private final ScrollExpandableListView listView;

	GroupClickListener(NoviceRaidersFragment noviceRaidersFragment, ScrollExpandableListView scrollExpandableListView) {
		super();
		this.owner = noviceRaidersFragment;
		this.listView = scrollExpandableListView;
	}

	@Override
	public void onGroupClick(int groupPosition) {
		if (!listView.isGroupExpanded(groupPosition))
			listView.expandGroup(groupPosition);
		else
			listView.collapseGroup(groupPosition);
	}

}
