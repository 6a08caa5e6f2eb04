/*
 * Sends taps on the register screen to RegisterFragment: ask for an SMS code, submit the
 * registration, open the login screen, or clear the account or password field. It writes to the
 * fragment's accountInput and passwordInput directly, so those fields must be set before a clear
 * button is tapped.
 */
package com.galmenia.gamewallet.account;

import android.view.View;

import com.galmenia.gamewallet.R;
import com.galmenia.gamewallet.ui.FragmentNavigator;

class LoginClickListener implements View.OnClickListener {
    final RegisterFragment owner;

    LoginClickListener(RegisterFragment ownerref) {
        owner = ownerref;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_send_message:
                owner.requestSmsCode(v.getContext());
                break;
            case R.id.register_and_login:
                owner.submitRegister(v.getContext());
                break;
            case R.id.tv_fast_login:
                FragmentNavigator.showLogin(owner);
                break;
            case R.id.iv_account_clear:
                owner.accountInput.setText("");
                break;
            case R.id.iv_pwd_clear:
                owner.passwordInput.setText("");
                break;
        }
    }

}
