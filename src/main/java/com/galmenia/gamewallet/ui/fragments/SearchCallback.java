/*
 * Applies one page of search results to the owning fragment's adapter and list, and stops the
 * list's pull indicators when the request ends.
 */
package com.galmenia.gamewallet.ui.fragments;

import android.content.Context;

import com.galmenia.gamewallet.model.AppInfo;
import com.galmenia.gamewallet.request.ResponseCallback;
import com.galmenia.gamewallet.request.ResultCode;
import com.galmenia.gamewallet.views.toast.ToastHelper;

import java.util.List;

/**
 * Handles one page of search results. refresh holds the flag passed by loadData.
 */
class SearchCallback extends ResponseCallback<List<AppInfo>> {
  final SearchResultFragment owner; private final boolean refresh;
SearchCallback(SearchResultFragment searchResultFragment, boolean refresh) {
		owner = searchResultFragment;
	this.refresh = refresh;
}
@Override
public void onFinish(Context context) {
	// Clears both pull indicators once the request has ended.
	owner.listView.stopRefresh();
	owner.listView.stopLoadMore();
    }

    @Override
public void onSuccess(Context context, List<AppInfo> items) {
if (items != null && items.size() > 0) {
	owner.hideLoadingPage();
    // Rows are appended only for a load-more on a list that already has rows; a refresh or a first
    // load replaces the contents.
    if (!refresh && owner.adapter.getCount() != 0) {
owner.adapter.addItems(items);
	} else {
owner.adapter.replaceItems(items);
        }
} else {
	// An empty or null page is treated as failure with the no-data message.
	onFailure(context, ResultCode.NO_DATA.message);
}
// Load-more stays on only when the page was full at the page size of 10 or the items are null; for
// example, 7 items turn it off.
owner.listView.setPullLoadEnable(items == null || items.size() >= 10);
}

@Override
public void onFailure(Context context, String error) {
// With no rows, the error shows on the loading page; otherwise a toast shows it and the existing
// rows stay visible.
if (owner.adapter.getCount() == 0) owner.setLoadingMessage(error); else
ToastHelper.showText(error);
    }
}
