/*
 * Click handler that forwards the update choice to an UpdateListener, passing it the dialog.
 */
package com.galmenia.gamewallet.util;

import android.app.Dialog;
import android.view.View;

class DialogCallbackAClick implements View.OnClickListener {
    private final DialogFactory.UpdateListener callback;
    private final Dialog dialog;

    DialogCallbackAClick(DialogFactory.UpdateListener callback, Dialog dialog) {
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The dialog is not dismissed here; closing it is left to the listener, which receives it.
        callback.onUpdate(dialog);
    }
}
