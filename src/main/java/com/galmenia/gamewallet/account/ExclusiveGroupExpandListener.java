/*
 * Keeps at most one group of the help list open. Whenever a group expands, every other group index
 * the adapter reports is collapsed on the same list view.
 */
package com.galmenia.gamewallet.account;

import android.widget.ExpandableListView;

import com.galmenia.gamewallet.adapter.CommonProblemAdapter;
import com.galmenia.gamewallet.views.scrollexpendlistview.ScrollExpandableListView;

class ExclusiveGroupExpandListener implements ExpandableListView.OnGroupExpandListener {
	final NoviceRaidersFragment owner;

	private final CommonProblemAdapter adapter;

	private final ScrollExpandableListView listView;

	ExclusiveGroupExpandListener(NoviceRaidersFragment noviceRaidersFragment, CommonProblemAdapter expandableAdapter,
			ScrollExpandableListView scrollExpandableListView) {
		super();
		this.owner = noviceRaidersFragment;
		this.adapter = expandableAdapter;
		this.listView = scrollExpandableListView;
	}

	@Override
	public void onGroupExpand(int groupPosition) {
		// With 4 groups, expanding group 2 collapses groups 0, 1 and 3. The expanded group is
		// skipped.
		for (int i = 0; i < adapter.getGroupCount(); ++i) {
			if (groupPosition != i)
				listView.collapseGroup(i);
		}
	}
}
