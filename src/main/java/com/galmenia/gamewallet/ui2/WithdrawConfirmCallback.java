/*
 * Runs once the user confirms the withdraw dialog. It shows a loading dialog and sends
 * WalletApi.withdraw for the amount that submitWithdraw has already rounded and checked.
 */
package com.galmenia.gamewallet.ui2;

import android.app.Dialog;
import android.content.Context;

import com.galmenia.gamewallet.R;
import com.galmenia.gamewallet.download.WalletApi;
import com.galmenia.gamewallet.util.DialogFactory;

class WithdrawConfirmCallback implements DialogFactory.WithdrawListener {

    final WithdrawFragment fragment;
    private final Context context;
    /**
     * The same amount goes both to the request and to WithdrawResultCallback, so the success
     * dialog shows exactly what was sent.
     */
    private final double amount;

    WithdrawConfirmCallback(WithdrawFragment fragment, Context context, double amount) {
        this.fragment = fragment;
        this.context = context;
        this.amount = amount;
    }

    @Override
    public void onWithdraw() {
        // Shown before the request; WithdrawResultCallback dismisses it in onFinish.
        final Dialog loadingDialog = DialogFactory.createLoadingDialog(context, R.string.withwalsing_cash);
        loadingDialog.show();
        WithdrawResultCallback callback = new WithdrawResultCallback(this, amount, loadingDialog);
        WalletApi.withdraw(context, amount, callback);
    }
}
