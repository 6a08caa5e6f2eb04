/*
 * Sends taps on the forgot-password screen to its ForgetPwdFragment: the send button asks for an
 * SMS code and the next button checks the code. Other ids are ignored.
 */
package com.galmenia.gamewallet.account;

import android.view.View;

import com.galmenia.gamewallet.R;

class ForgetPwdClickListener implements View.OnClickListener {
    final ForgetPwdFragment owner;

    ForgetPwdClickListener(ForgetPwdFragment ownerref) {
        owner = ownerref;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_send_message:
                owner.sendCode(v.getContext());
                break;
            case R.id.btnNext:
                owner.verifyCode(v.getContext());
                break;
        }
    }

}
