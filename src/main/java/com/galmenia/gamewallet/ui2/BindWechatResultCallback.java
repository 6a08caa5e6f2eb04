/*
 * Handles the bindWechat response. A non-empty nickname is saved to the session, a success toast
 * is shown and the withdraw screen opens with the balance held by BindWechatFragment. Errors are
 * always toasted, and the loading dialog is dismissed in onFinish.
 */
package com.galmenia.gamewallet.ui2;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;

import com.galmenia.gamewallet.R;
import com.galmenia.gamewallet.model.UserNickname;
import com.galmenia.gamewallet.request.ResponseCallback;
import com.galmenia.gamewallet.ui.FragmentNavigator;
import com.galmenia.gamewallet.util.SessionStore;
import com.galmenia.gamewallet.views.toast.ToastHelper;

class BindWechatResultCallback extends ResponseCallback<UserNickname> {

    final BindWechatCallback callback;
    private final Dialog dialog;

    BindWechatResultCallback(BindWechatCallback callback, Dialog dialog) {
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(Context context, UserNickname userNickname) {

        // A null result or an empty nickname ends here silently, with no toast and no navigation.
        if (userNickname == null || TextUtils.isEmpty(userNickname.nickname)) {
            return;
        }
        SessionStore.setNickname(context, userNickname.nickname);

        ToastHelper.showTextRes(R.string.bindWechat_success);
        // The balance is read through callback.fragment, from the field BindWechatFragment loaded
        // from its arguments.
        FragmentNavigator.showWithdraw(callback.fragment, callback.fragment.balance);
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
