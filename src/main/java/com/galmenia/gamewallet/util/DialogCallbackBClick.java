/*
 * Click handler that forwards the cancel-update choice to an UpdateListener, passing it the
 * dialog.
 */
package com.galmenia.gamewallet.util;

import android.app.Dialog;
import android.view.View;

class DialogCallbackBClick implements View.OnClickListener {
    private final DialogFactory.UpdateListener callback;
    private final Dialog dialog;

    DialogCallbackBClick(DialogFactory.UpdateListener callback, Dialog dialog) {
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // No dismiss here either, so the listener decides whether the dialog closes.
        callback.onCancelUpdate(dialog);
    }
}
