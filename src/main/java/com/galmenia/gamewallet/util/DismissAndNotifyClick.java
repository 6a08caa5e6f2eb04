/*
 * Click handler for a withdraw-success dialog. It closes the dialog, then asks the listener to
 * show the withdrawal record.
 */
package com.galmenia.gamewallet.util;

import android.app.Dialog;
import android.view.View;

class DismissAndNotifyClick implements View.OnClickListener {
    private final Dialog dialog;
    private final DialogFactory.WithdrawSuccessListener callback;

    DismissAndNotifyClick(Dialog dialog, DialogFactory.WithdrawSuccessListener callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        // Dismiss comes first, so any screen opened by onLookRecordClick appears without this
        // dialog on top of it.
        dialog.dismiss();
        callback.onLookRecordClick();
    }
}
