/*
 * Handles the result of one reward-record request for the invitation fragment. A non-empty result
 * hides the loading page and fills the adapter. An empty result goes down the failure path with
 * the no-data message. A failure shows on the loading page or as a toast, depending on whether
 * rows are already listed. Load-more is then switched by the size of the result.
 */
package com.galmenia.gamewallet.ui2;

import android.content.Context;

import com.galmenia.gamewallet.model.TransactionRecord;
import com.galmenia.gamewallet.request.ResponseCallback;
import com.galmenia.gamewallet.request.ResultCode;
import com.galmenia.gamewallet.views.toast.ToastHelper;

import java.util.List;

class InvitationCallback extends ResponseCallback<List<TransactionRecord>> {

	final InvitationAwardFragment fragment;
	private final boolean refresh;

	InvitationCallback(InvitationAwardFragment fragment, boolean refresh) {
		this.fragment = fragment;
		this.refresh = refresh;
	}

	@Override
	public void onSuccess(Context context, List<TransactionRecord> list) {

		if (list != null && list.size() > 0) {
			fragment.hideLoadingPage();
			// Replaces the rows on refresh or when the list is empty, and otherwise appends. For
			// example, refresh=false with 20 rows showing adds the new rows after them.
			if (refresh || fragment.adapter.getCount() == 0) {
				fragment.adapter.setItems(list);
			} else {
				fragment.adapter.addItems(list);
			}
		} else {
			onFailure(context, ResultCode.NO_DATA.message);
		}
		// Also runs after the empty-result branch. For example, 12 rows turns load-more on, while
		// 4 rows or an empty list turns it off.
		fragment.listView.setPullLoadEnable(list == null || list.size() >= 10);
	}

	@Override
	public void onFailure(Context context, String message) {
		// With nothing listed, the message replaces the loading page text. With rows shown, a
		// toast is used so they stay visible.
		if (fragment.adapter.getCount() == 0) {
			fragment.setLoadingMessage(message);
		} else {
			ToastHelper.showText(message);
		}
	}

	@Override
	public void onFinish(Context context) {
		// Both indicators are stopped when a request ends, whichever pull caused it.
		fragment.listView.stopRefresh();
		fragment.listView.stopLoadMore();
	}

}
