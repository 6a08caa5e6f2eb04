/*
 * Finishes a registration sent from SendMessageFragment. On success it shows the login-success
 * toast, stores the returned account in SessionManager, and pops back to PromptLoginFragment and
 * then RegisterFragment. On failure it shows the server's error. onFinish dismisses the loading
 * dialog that verifyAndRegister showed.
 */
package com.galmenia.gamewallet.account;

import android.app.Dialog;
import android.content.Context;

import com.galmenia.gamewallet.R;
import com.galmenia.gamewallet.download.SessionManager;
import com.galmenia.gamewallet.model.UserInfo;
import com.galmenia.gamewallet.request.ResponseCallback;
import com.galmenia.gamewallet.views.toast.ToastHelper;

class RegisterSuccessCallback extends ResponseCallback<UserInfo> {
    final SendMessageFragment owner;

    private final Dialog dialog;

    RegisterSuccessCallback(SendMessageFragment ownerref, Dialog dialog) {
        owner = ownerref;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(Context context, UserInfo result) {
        ToastHelper.showTextRes(R.string.login_success);
        // The account is saved before any screen is popped.
        SessionManager.getInstance().updateAccount(context, result);
        /* 注册成功关闭登录窗口 */
        owner.popToFragment(PromptLoginFragment.class.getName());
        owner.popToFragment(RegisterFragment.class.getName());
    }

    @Override
    public void onFailure(Context context, String error) {
        ToastHelper.showText(error);
    }

    @Override
    public void onFinish(Context context) {
        dialog.dismiss();
    }
}
