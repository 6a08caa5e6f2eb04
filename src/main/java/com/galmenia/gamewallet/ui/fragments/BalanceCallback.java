/*
 * Fills the invitation screen's earnings and invited-people views from a balance response, and
 * shows the failure message as a toast when the request fails.
 */
package com.galmenia.gamewallet.ui.fragments;

import android.content.Context;
import android.text.TextUtils;

import com.galmenia.gamewallet.model.BalanceInfo;
import com.galmenia.gamewallet.request.ResponseCallback;
import com.galmenia.gamewallet.views.toast.ToastHelper;

class BalanceCallback extends ResponseCallback<BalanceInfo> {

    final InvitationFragment host;

    BalanceCallback(InvitationFragment host) {
        this.host = host;
    }

    @Override
    public void onSuccess(Context context, BalanceInfo info) {
        // A null body leaves both views as they are rather than resetting them.
        if (info == null)
            return;
        // Missing values fall back to zero text: empty or null money shows "0.00" and a null count
        // shows "0", so neither view ever displays null.
        host.earnMoneyView.setText(!TextUtils.isEmpty(info.money) ? info.money : "0.00");
        host.peopleNumView.setText(info.count != null ? info.count + "" : "0");
    }

    @Override
    public void onFailure(Context context, String message) {
        ToastHelper.showText(message);
    }

    @Override
    public void onFinish(Context context) {
    }
}
