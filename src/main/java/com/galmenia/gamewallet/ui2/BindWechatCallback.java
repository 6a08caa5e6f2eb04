package com.galmenia.gamewallet.ui2;

import android.app.Dialog;
import android.content.Context;

import com.galmenia.gamewallet.R;
import com.galmenia.gamewallet.download.WalletApi;
import com.galmenia.gamewallet.util.DialogFactory;

/**
 * Receives the text typed into the bind dialog and sends it with bindWechat.
 */
class BindWechatCallback implements DialogFactory.InputCallback {

    final BindWechatFragment fragment;
    private final Context context;

    BindWechatCallback(BindWechatFragment fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    public void onInput(String input) {
        // Shown before the request; BindWechatResultCallback dismisses it in onFinish.
        final Dialog loadingDialog = DialogFactory.createLoadingDialog(context, R.string.bindingWechat);
        loadingDialog.show();
        BindWechatResultCallback callback = new BindWechatResultCallback(this, loadingDialog);
        WalletApi.bindWechat(context, input, callback);
    }
}
