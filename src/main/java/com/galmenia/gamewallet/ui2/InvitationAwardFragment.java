/*
 * Shows invitation reward records in a pull-to-refresh list. The view is inflated, linked to an
 * adapter and the shared listener, and a first load starts at once. A load shows the full loading
 * page first, but only if the adapter is empty. Each load hands a new InvitationCallback to the
 * wallet API. The callback and the listener reach back into this fragment's adapter and list view
 * through package-private fields.
 */
package com.galmenia.gamewallet.ui2;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galmenia.gamewallet.R;
import com.galmenia.gamewallet.adapter.IeRecordAdapter;
import com.galmenia.gamewallet.download.WalletApi;
import com.galmenia.gamewallet.callback.SlicedNoodlesFragment;
import com.galmenia.gamewallet.views.xlistview.XListView;

/**
 * 邀请奖励fragment
 */
public class InvitationAwardFragment extends SlicedNoodlesFragment {

	/**
	 * Package-private so InvitationCallback can refill the adapter, switch load-more, and stop the
	 * list's pull indicators.
	 */
	XListView listView;
	IeRecordAdapter adapter;
	/**
	 * Built with the fragment and holding it, so both pull gestures call back into loadData.
	 */
	private XListView.XListViewListener listener = new InvitationListener(this);

	@Override
	protected View createContentView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_invitation_award, null);
		initViews(view);
		loadData(view.getContext(), true);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		actionBar.setTitle(R.string.invitation_award_title);

	}

	@Override
	protected void onLoadingPageAttached(Context context) {
		super.onLoadingPageAttached(context);
		loadData(context, true);
	}

	private void initViews(View view) {
		listView = (XListView) view.findViewById(R.id.recommend_xlistview);
		adapter = new IeRecordAdapter();
		listView.setAdapter(adapter);
		listView.setXListViewListener(listener);

	}

	/**
	 * Entry point for the initial load and for both pulls. In the callback, refresh decides
	 * whether the new rows replace or extend the adapter.
	 */
	void loadData(Context context, boolean refresh) {
		// An empty adapter means nothing is on screen yet, so the full loading page covers the
		// list. When rows are already listed, the list's own pull indicator is the only feedback.
		if (adapter.getCount() == 0) {
			showLoadingPage(R.id.recommend_loading_layout);
		}
		WalletApi.loadRewardRecords(context, new InvitationCallback(this, refresh));
	}

}
