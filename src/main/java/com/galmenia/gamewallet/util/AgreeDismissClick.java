/*
 * Click handler that closes a dialog and then invokes the login callback of a
 * DialogFactory.RedPacketListener.
 */
package com.galmenia.gamewallet.util;

import android.app.Dialog;
import android.view.View;

class AgreeDismissClick implements View.OnClickListener {
    private final Dialog dialog;
    private final DialogFactory.RedPacketListener callback;

    AgreeDismissClick(Dialog dialog, DialogFactory.RedPacketListener callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        // Set before dismiss() so that RegisterOnDismiss, which reads this flag, skips its
        // close-registration broadcast for this closing.
        DialogFactory.isDismissing = true;
        dialog.dismiss();
        callback.onLogin();
    }
}
