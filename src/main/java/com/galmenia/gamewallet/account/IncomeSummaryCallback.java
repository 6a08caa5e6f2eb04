/*
 * Response handler for the income summary request made for AccountCenterFragment. A success
 * updates the fragment's balance and persists the summary, and a failure may show the error text
 * as a toast. The finish hook has no work, so the outcome reaches the screen only through the
 * owner's field and SessionStore.
 */
package com.galmenia.gamewallet.account;

import android.content.Context;

import com.galmenia.gamewallet.download.SessionManager;
import com.galmenia.gamewallet.model.IncomeSummary;
import com.galmenia.gamewallet.request.ResponseCallback;
import com.galmenia.gamewallet.util.SessionStore;
import com.galmenia.gamewallet.views.toast.ToastHelper;

class IncomeSummaryCallback extends ResponseCallback<IncomeSummary> {
    /**
     * A strong reference to the fragment, whose balance field is written on every successful
     * response.
     */
    final AccountCenterFragment owner;

    IncomeSummaryCallback(AccountCenterFragment ownerref) {
        owner = ownerref;
    }

    @Override
    public void onSuccess(Context context, IncomeSummary summary) {
        // balance takes the summary's, and SettingsClickListener passes it to the WeChat screens. It
        // stays unchanged when the request fails. The summary is also saved through SessionStore.
        owner.balance = summary.balance;
        SessionStore.saveIncomeSummary(context, summary);
    }

    @Override
    public void onFailure(Context context, String error) {
        // only show the error while a user is logged in
        if (SessionManager.getInstance().isLoggedIn(context)) {
            ToastHelper.showText(error);
        }
    }

    @Override
    public void onFinish(Context context) {
        // do nothing
    }
}
