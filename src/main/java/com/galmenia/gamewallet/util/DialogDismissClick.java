/*
 * Click handler whose only action is to dismiss the dialog it was built with.
 */
package com.galmenia.gamewallet.util;

import android.app.Dialog;
import android.view.View;

class DialogDismissClick implements View.OnClickListener {
    private final Dialog dialog;

    DialogDismissClick(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
