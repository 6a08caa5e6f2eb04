/*
 * Applies one loadWithdrawRecords response to GetMoneyHistoryFragment's list. A non-empty result
 * hides the loading page and fills the adapter, while an empty or null result goes to onFailure
 * with the no-data message. onFinish stops both the refresh and load-more indicators, whichever
 * started the load.
 */
package com.galmenia.gamewallet.ui2;

import android.content.Context;

import com.galmenia.gamewallet.model.TransactionRecord;
import com.galmenia.gamewallet.request.ResponseCallback;
import com.galmenia.gamewallet.request.ResultCode;
import com.galmenia.gamewallet.views.toast.ToastHelper;

import java.util.List;

class IncomeHistoryCallback extends ResponseCallback<List<TransactionRecord>> {

    final GetMoneyHistoryFragment fragment;
    private final boolean refreshing;

    IncomeHistoryCallback(GetMoneyHistoryFragment fragment, boolean refreshing) {
        this.fragment = fragment;
        this.refreshing = refreshing;
    }

    @Override
    public void onSuccess(Context context, List<TransactionRecord> records) {
        if (records != null && records.size() > 0) {
            fragment.hideLoadingPage();
            // The adapter is replaced on a refresh or when it is empty; otherwise the records are
            // appended, so 4 rows plus 2 records give 6.
            if (refreshing || fragment.adapter.getCount() == 0) {
                fragment.adapter.replaceItems(records);
            } else {
                fragment.adapter.addItems(records);
            }
        } else {
            onFailure(context, ResultCode.NO_DATA.message);
        }
    }

    @Override
    public void onFailure(Context context, String error) {
        // An empty adapter shows the error on the loading page; otherwise a toast is shown and the
        // current rows remain.
        if (fragment.adapter.getCount() == 0) {
            fragment.setLoadingMessage(error);
        } else {
            ToastHelper.showText(error);
        }
    }

    @Override
    public void onFinish(Context context) {
        fragment.listView.stopRefresh();
        fragment.listView.stopLoadMore();
    }
}
