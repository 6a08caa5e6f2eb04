/*
 * Applies one loadRechargeRecords response to IeChargeFragment's list. A non-empty result hides
 * the loading page and fills the adapter, while an empty or null result is routed into onFailure
 * with the no-data message. onFinish stops the list's refresh and load-more indicators, whichever
 * one started the load.
 */
package com.galmenia.gamewallet.ui2;

import android.content.Context;

import com.galmenia.gamewallet.model.TransactionRecord;
import com.galmenia.gamewallet.request.ResponseCallback;
import com.galmenia.gamewallet.request.ResultCode;
import com.galmenia.gamewallet.views.toast.ToastHelper;

import java.util.List;

class ChargeDataCallback extends ResponseCallback<List<TransactionRecord>> {

    final IeChargeFragment fragment;
    private final boolean refreshing;

    ChargeDataCallback(IeChargeFragment fragment, boolean refreshing) {
        this.fragment = fragment;
        this.refreshing = refreshing;
    }

    @Override
    public void onSuccess(Context context, List<TransactionRecord> records) {
        if (records != null && records.size() > 0) {
            fragment.hideLoadingPage();
            // The adapter is replaced on a refresh or when it holds nothing yet; otherwise the
            // records are appended, so 5 shown rows plus 3 new records give 8.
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
        // With no rows shown, the error replaces the loading page text; with rows already shown,
        // it becomes a toast and the list stays as it is.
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
