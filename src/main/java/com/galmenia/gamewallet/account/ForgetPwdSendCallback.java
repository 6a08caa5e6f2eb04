/*
 * Handles the reply to the forgot-password SMS request. Success changes nothing and leaves the
 * countdown running. Failure shows the error and resets the fragment's send button and countdown,
 * so the user can ask again at once.
 */
package com.galmenia.gamewallet.account;

import android.content.Context;

import com.galmenia.gamewallet.R;
import com.galmenia.gamewallet.model.UserInfo;
import com.galmenia.gamewallet.request.ResponseCallback;
import com.galmenia.gamewallet.views.toast.ToastHelper;

class ForgetPwdSendCallback extends ResponseCallback<UserInfo> {
    final ForgetPwdFragment owner;

    ForgetPwdSendCallback(ForgetPwdFragment ownerref) {
        owner = ownerref;
    }

    @Override
    public void onSuccess(Context context, UserInfo result) {
        // no toast for success
    }

    @Override
    public void onFailure(Context context, String error) {
        ToastHelper.showText(error);
        owner.sendButton.setClickable(true);
        owner.sendButton.setText(R.string.send_agin);
        // Removing the task and setting countdown to 0 together stop the countdown; a tick that
        // still runs sees 0 and only re-enables the button.
        owner.handler.removeCallbacks(owner.countdownTask);
        owner.countdown = 0;
    }

    @Override
    public void onFinish(Context context) {
        // do nothing
    }
}
