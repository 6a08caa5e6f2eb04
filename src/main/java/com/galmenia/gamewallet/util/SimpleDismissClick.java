/*
 * Click handler whose only action is to dismiss the dialog it holds.
 */
package com.galmenia.gamewallet.util;

import android.app.Dialog;
import android.view.View;

class SimpleDismissClick implements View.OnClickListener {
    private final Dialog dialog;

    SimpleDismissClick(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
