/*
 * Handles a page of hot games for RankFragment. A non-empty page hides the loading page; it
 * replaces the adapter items on a refresh or when the list is empty, and is appended otherwise. A
 * null or empty page goes to onFailure with the NO_DATA message.
 */
package com.galmenia.gamewallet.category;

import android.content.Context;

import com.galmenia.gamewallet.model.AppInfo;
import com.galmenia.gamewallet.request.ResponseCallback;
import com.galmenia.gamewallet.request.ResultCode;
import com.galmenia.gamewallet.views.toast.ToastHelper;

import java.util.List;

class RankLoadCallback extends ResponseCallback<List<AppInfo>> {
    final RankFragment fragment;
    private final boolean refresh;

    RankLoadCallback(RankFragment fragment, boolean refresh) {
        super();
        this.fragment = fragment;
        this.refresh = refresh;
    }

    @Override
    public void onSuccess(Context context, List<AppInfo> data) {
        if (data == null || data.size() <= 0) {
            onFailure(context, ResultCode.NO_DATA.message);
        } else {
            this.fragment.hideLoadingPage();
            // A refresh, or a reply that arrives while the list is empty, replaces the items; a
            // load-more reply is appended.
            if (this.refresh || this.fragment.adapter.getCount() == 0) {
                this.fragment.adapter.setItems(data);
            } else {
                this.fragment.adapter.addItems(data);
            }
        }
        // This also runs for empty replies. A null reply leaves load-more on, while an empty list
        // or a page of fewer than 10 items, such as 4, turns it off.
        this.fragment.listView.setPullLoadEnable(data == null || data.size() >= 10);
    }

    @Override
    public void onFinish(Context context) {
        // Both indicators stop once the reply has been delivered.
        this.fragment.listView.stopRefresh();
        this.fragment.listView.stopLoadMore();
    }

    @Override
    public void onFailure(Context context, String message) {
        // When the list is empty, the message appears on the loading page; otherwise it is shown
        // as a toast.
        if (this.fragment.adapter.getCount() == 0) {
            this.fragment.setLoadingMessage(message);
        } else {
            ToastHelper.showText(message);
        }
    }
}
