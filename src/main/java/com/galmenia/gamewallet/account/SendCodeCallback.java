package com.galmenia.gamewallet.account;

import android.content.Context;

import com.galmenia.gamewallet.R;
import com.galmenia.gamewallet.model.UserInfo;
import com.galmenia.gamewallet.request.ResponseCallback;
import com.galmenia.gamewallet.views.toast.ToastHelper;

class SendCodeCallback extends ResponseCallback<UserInfo> {
    final RegisterFragment owner;

    SendCodeCallback(RegisterFragment ownerref) {
        owner = ownerref;
    }

    /**
     * The countdown started by requestSmsCode keeps running.
     */
    @Override
    public void onSuccess(Context context, UserInfo result) {
        // no toast for success
    }

    @Override
    public void onFailure(Context context, String error) {
        // Undo what requestSmsCode set up: stop the countdown and make the button usable again, so
        // the user can retry at once.
        ToastHelper.showText(error);
        owner.sendCodeView.setClickable(true);
        owner.sendCodeView.setText(R.string.send_agin);
        owner.handler.removeCallbacks(owner.countdownRunnable);
        owner.countdown = 0;
    }

    @Override
    public void onFinish(Context context) {
        // do nothing
    }
}
