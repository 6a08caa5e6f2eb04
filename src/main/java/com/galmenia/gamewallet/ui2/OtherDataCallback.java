/*
 * Applies one loadOtherRecords response to IeOtherFragment's list. A non-empty result hides the
 * loading page and fills the adapter, while null or empty results go to onFailure. onFinish stops
 * both list indicators, whichever one started the load.
 */
package com.galmenia.gamewallet.ui2;

import android.content.Context;

import com.galmenia.gamewallet.model.TransactionRecord;
import com.galmenia.gamewallet.request.ResponseCallback;
import com.galmenia.gamewallet.views.toast.ToastHelper;

import java.util.List;

class OtherDataCallback extends ResponseCallback<List<TransactionRecord>> {

    final IeOtherFragment fragment;
    private final boolean refreshing;

    OtherDataCallback(IeOtherFragment fragment, boolean refreshing) {
        this.fragment = fragment;
        this.refreshing = refreshing;
    }

    @Override
    public void onSuccess(Context context, List<TransactionRecord> records) {
        if (records != null && records.size() > 0) {
            fragment.hideLoadingPage();
            // The adapter is replaced on a refresh or when it is empty; otherwise the records are
            // appended, so 2 rows plus 3 records give 5.
            if (refreshing || fragment.adapter.getCount() == 0) {
                fragment.adapter.replaceItems(records);
            } else {
                fragment.adapter.addItems(records);
            }
        } else {
            // Unlike the sibling callbacks, this passes its own literal message rather than
            // ResultCode.NO_DATA.message.
            onFailure(context, "暂无提现记录");
        }
    }

    @Override
    public void onFailure(Context context, String error) {
        // With no rows, the message goes onto the loading page; with rows, it is toasted and the
        // list is kept.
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
