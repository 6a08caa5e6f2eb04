/*
 * Shows a help screen of questions in an expandable list. Content creation inflates the layout and
 * builds the list. An adapter is attached and filled from ProblemXmlParser, a GroupClickListener
 * on the adapter toggles groups, and an ExclusiveGroupExpandListener on the list keeps one group
 * open. The title is set after the base onViewCreated.
 */
package com.galmenia.gamewallet.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galmenia.gamewallet.R;
import com.galmenia.gamewallet.adapter.CommonProblemAdapter;
import com.galmenia.gamewallet.callback.SlicedNoodlesFragment;
import com.galmenia.gamewallet.util.ProblemXmlParser;
import com.galmenia.gamewallet.views.scrollexpendlistview.ScrollExpandableListView;

public class NoviceRaidersFragment extends SlicedNoodlesFragment {

	@Override
	protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View ret = inflater.inflate(R.layout.fragment_novice_raiders, null);
		initList(ret);
		return ret;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		this.actionBar.setTitle(R.string.novice_raiders);
	}

	private void initList(View view) {
		ScrollExpandableListView listView = (ScrollExpandableListView) view.findViewById(R.id.expendable_listview);
		CommonProblemAdapter adapter = new CommonProblemAdapter();
		listView.setAdapter(adapter);
		// The adapter is attached to the list before its data is set. Both listeners get this same
		// list view, so clicks, expands and collapses act on one view.
		adapter.setData(ProblemXmlParser.parseProblems(view.getContext()));
		adapter.setOnGroupClickListener(new GroupClickListener(this,listView));
		listView.setOnGroupExpandListener(new ExclusiveGroupExpandListener(this,adapter, listView));
	}
	
}
