/*
 * Submit handler for a code-entry dialog. It passes a non-empty trimmed code to the callback and
 * closes the dialog; an empty entry shows a toast and keeps the dialog open.
 */
package com.galmenia.gamewallet.util;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.galmenia.gamewallet.R;
import com.galmenia.gamewallet.views.toast.ToastHelper;

class CodeSubmitClick implements View.OnClickListener {
    private final EditText input;
    private final DialogFactory.InputCallback callback;
    private final Dialog dialog;

    CodeSubmitClick(EditText input, DialogFactory.InputCallback callback, Dialog dialog) {
        this.input = input;
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Trimming first means input of only spaces, such as "   ", counts as empty and is
        // rejected.
        String code = input.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            ToastHelper.showTextRes(R.string.please_input_code);
        } else {
            callback.onInput(code);
            // Dismissed only after onInput returns, and never on the empty-input branch.
            dialog.dismiss();
        }
    }
}
