/*
 * Finishes a password reset started by ForgetPasswordFragment. Success shows a confirmation toast
 * and calls popToFragment for the prompt-login, login and register screens, in the same order
 * LoginCallback2 uses; failure shows the server's message.
 */
package com.galmenia.gamewallet.account;

import android.app.Dialog;
import android.content.Context;

import com.galmenia.gamewallet.R;
import com.galmenia.gamewallet.model.UserInfo;
import com.galmenia.gamewallet.request.ResponseCallback;
import com.galmenia.gamewallet.views.toast.ToastHelper;

class ResetPasswordCallback extends ResponseCallback<UserInfo> {
  private final Dialog dialog;
  final ForgetPasswordFragment fragment;

  ResetPasswordCallback(ForgetPasswordFragment fragment, Dialog dialog) {
    this.fragment = fragment;
    this.dialog = dialog;
  }

  public void onSuccess(Context context, UserInfo result) {
    ToastHelper.showTextRes(R.string.reset_pwd_success);
    this.fragment.popToFragment(PromptLoginFragment.class.getName());
    this.fragment.popToFragment(LoginFragment.class.getName());
    this.fragment.popToFragment(RegisterFragment.class.getName());
  }

  public void onFailure(Context context, String message) {
    ToastHelper.showText(message);
  }

  public void onFinish(Context context) {
    // This is the dialog resetPassword showed before sending the request, and it is closed here
    // rather than in onSuccess or onFailure.
    this.dialog.dismiss();
  }
}
