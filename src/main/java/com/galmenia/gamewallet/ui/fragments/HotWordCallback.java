/*
 * Receives the hot-word list for SearchFragment: a non-empty list hides the loading page and fills
 * the hot-word adapter, while failures and empty replies leave the loading page up with a message.
 */
package com.galmenia.gamewallet.ui.fragments;

import android.content.Context;

import com.galmenia.gamewallet.model.HotName;
import com.galmenia.gamewallet.request.ResponseCallback;
import com.galmenia.gamewallet.request.ResultCode;

import java.util.List;

class HotWordCallback extends ResponseCallback<List<HotName>> {
    final SearchFragment outer;

    HotWordCallback(final SearchFragment outer) {
        this.outer = outer;
    }

    /**
     * Nothing to end here. The loading page is shown by loadHotWords itself.
     */
    @Override public void onFinish(Context context) {
    }

    @Override public void onSuccess(Context context, List<HotName> hotWords) {
        // A null or empty list is treated as a server error, so the user sees
        // ResultCode.SERVER_ERR's message rather than a blank list.
        if (hotWords == null || hotWords.size() <= 0) {
            onFailure(context, ResultCode.SERVER_ERR.message);
        } else {
            outer.hideLoadingPage();
            outer.hotWordAdapter.setItems(hotWords);
        }
    }

    @Override public void onFailure(Context context, String errorMessage) {
        outer.setLoadingMessage(errorMessage);
    }
}
