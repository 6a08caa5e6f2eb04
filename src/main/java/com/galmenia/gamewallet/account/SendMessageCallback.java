/*
 * Handles the reply to SendMessageFragment's SMS code request. Success only shows a sent toast.
 * Failure shows the error, makes the send button clickable with the resend label, removes any
 * queued tick and sets countdown to 0, so the countdown stops at once.
 */
package com.galmenia.gamewallet.account;

import android.content.Context;

import com.galmenia.gamewallet.R;
import com.galmenia.gamewallet.model.UserInfo;
import com.galmenia.gamewallet.request.ResponseCallback;
import com.galmenia.gamewallet.views.toast.ToastHelper;

class SendMessageCallback extends ResponseCallback<UserInfo> {
    final SendMessageFragment owner;

    SendMessageCallback(SendMessageFragment ownerref) {
        owner = ownerref;
    }

    @Override
    public void onSuccess(Context context, UserInfo result) {
        ToastHelper.showTextRes(R.string.send_msg_success);
    }

    @Override
    public void onFailure(Context context, String error) {
        ToastHelper.showText(error);
        owner.sendButton.setClickable(true);
        owner.sendButton.setText(R.string.send_agin);
        owner.handler.removeCallbacks(owner.countdownTask);
        owner.countdown = 0;
    }

    @Override
    public void onFinish(Context context) {
        // do nothing
    }
}
