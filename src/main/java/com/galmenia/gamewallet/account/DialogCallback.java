/*
 * Handles the reply to a request made from ForgetPwdFragment while a dialog is showing, using the
 * phone number and dialog it was built with. Success opens the forget-password screen for that
 * phone, and failure shows the server's message as a toast.
 */
package com.galmenia.gamewallet.account;

import android.app.Dialog;
import android.content.Context;

import com.galmenia.gamewallet.request.ResponseCallback;
import com.galmenia.gamewallet.ui.FragmentNavigator;
import com.galmenia.gamewallet.views.toast.ToastHelper;

class DialogCallback extends ResponseCallback<Object> {
  private final String phone;
  private final Dialog dialog;
  final ForgetPwdFragment owner;

  DialogCallback(ForgetPwdFragment owner, String phone, Dialog dialog) {
    this.owner = owner;
    this.phone = phone;
    this.dialog = dialog;
  }

  public void onSuccess(Context context, Object result) {
    // The phone given at construction is passed on to the navigator unchanged.
    FragmentNavigator.showForgetPassword(this.owner, this.phone);
  }

  public void onFailure(Context context, String message) {
    ToastHelper.showText(message);
  }

  public void onFinish(Context context) {
    // Closes the dialog passed in at construction; this happens in onFinish, not in onSuccess or
    // onFailure.
    this.dialog.dismiss();
  }
}
