/*
 * Applies a wallet response to WithdrawFragment. On success it overwrites the fragment's balance
 * and its label. A failure is toasted only while the session is logged in, and onFinish does
 * nothing.
 */
package com.galmenia.gamewallet.ui2;

import android.content.Context;

import com.galmenia.gamewallet.download.SessionManager;
import com.galmenia.gamewallet.model.IncomeSummary;
import com.galmenia.gamewallet.request.ResponseCallback;
import com.galmenia.gamewallet.views.toast.ToastHelper;

class BalanceCallback extends ResponseCallback<IncomeSummary> {

    final WithdrawFragment fragment;

    BalanceCallback(WithdrawFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Context context, IncomeSummary summary) {
        // The new balance replaces both the field and the shown text.
        fragment.balance = summary.balance;
        // The raw double is printed before 元, so 25.5 shows as 25.5元 and 10 shows as 10.0元.
        fragment.balanceView.setText(fragment.balance + "元");
    }

    @Override
    public void onFailure(Context context, String error) {
        // A logged-out session gets no error toast at all.
        if (SessionManager.getInstance().isLoggedIn(context)) {
            ToastHelper.showText(error);
        }
    }

    @Override
    public void onFinish(Context context) {
    }
}
