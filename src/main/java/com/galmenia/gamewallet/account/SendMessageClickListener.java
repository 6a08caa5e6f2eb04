/*
 * Sends taps on the SMS-verification screen to SendMessageFragment: the send button asks for a new
 * code, and the register button checks the code and registers. Other ids do nothing.
 */
package com.galmenia.gamewallet.account;

import android.view.View;

import com.galmenia.gamewallet.R;

class SendMessageClickListener implements View.OnClickListener {
    final SendMessageFragment owner;

    SendMessageClickListener(SendMessageFragment ownerref) {
        owner = ownerref;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_send_message:
                owner.sendCode(v.getContext());
                break;
            case R.id.register_and_login:
                owner.verifyAndRegister(v.getContext());
                break;
        }
    }

}
