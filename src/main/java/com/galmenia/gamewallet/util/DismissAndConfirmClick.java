/*
 * Click handler that closes a dialog and then triggers the withdraw action of a WithdrawListener.
 */
package com.galmenia.gamewallet.util;

import android.app.Dialog;
import android.view.View;

class DismissAndConfirmClick implements View.OnClickListener {
    private final Dialog dialog;
    private final DialogFactory.WithdrawListener callback;

    DismissAndConfirmClick(Dialog dialog, DialogFactory.WithdrawListener callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        // The dialog is already closing when onWithdraw runs, so the listener cannot rely on it
        // still showing.
        dialog.dismiss();
        callback.onWithdraw();
    }
}
