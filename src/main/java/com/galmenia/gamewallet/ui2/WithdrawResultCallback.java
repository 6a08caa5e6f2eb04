/*
 * Handles the withdraw response. On success it shows a toast, asks WithdrawFragment to reload its
 * balance, sends a wallet refresh broadcast and shows a success dialog for the withdrawn amount.
 * Errors are toasted, and the loading dialog from WithdrawConfirmCallback is dismissed in
 * onFinish.
 */
package com.galmenia.gamewallet.ui2;

import android.app.Dialog;
import android.content.Context;

import com.galmenia.gamewallet.R;
import com.galmenia.gamewallet.request.ResponseCallback;
import com.galmenia.gamewallet.util.BroadcastHelper;
import com.galmenia.gamewallet.util.DialogFactory;
import com.galmenia.gamewallet.views.toast.ToastHelper;

class WithdrawResultCallback extends ResponseCallback {

    final WithdrawConfirmCallback callback;
    private final double amount;
    private final Dialog dialog;

    WithdrawResultCallback(WithdrawConfirmCallback callback, double amount, Dialog dialog) {
        this.callback = callback;
        this.amount = amount;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(Context context, Object data) {
        // The response data must be a String; any other type makes this cast throw.
        onWithdrawSuccess(context, (String) data);
    }

    public void onWithdrawSuccess(Context context, String billNumber) {
        ToastHelper.showTextRes(R.string.withwals_cash_successed);
        //设置余额
        callback.fragment.refreshBalance(context);
        BroadcastHelper.sendRefreshWallet(context);
        // The dialog is attached to the fragment's activity rather than the passed context, and
        // its callback receives this result object.
        DialogFactory.showWithdrawSuccessDialog(callback.fragment.getActivity(), amount, new WithdrawRecordCallback(this));
    }

    @Override
    public void onFailure(Context context, String error) {
        ToastHelper.showText(error);
    }

    @Override
    public void onFinish(Context context) {
        dialog.dismiss();
    }
}
