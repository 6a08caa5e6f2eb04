package com.galmenia.gamewallet.util;

import android.app.Dialog;
import android.view.View;

import com.galmenia.gamewallet.R;

class LeftRightButtonClick implements View.OnClickListener {
    private final DialogFactory.TwoButtonListener callback;
    private final Dialog dialog;

    LeftRightButtonClick(DialogFactory.TwoButtonListener callback, Dialog dialog) {
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id. Callers label the left button "取消" and put their confirmed
        // action in onConfirm, so the right button runs onConfirm. Any other id calls neither
        // callback, but the dialog is still dismissed below.
        if (v.getId() == R.id.dialog_btn_left) {
            callback.onCancel();
        } else if (v.getId() == R.id.dialog_btn_right) {
            callback.onConfirm();
        }
        dialog.dismiss();
    }
}
