/*
 * Dispatches each click on the login screen by view id. The two clear icons empty their fields,
 * the login button starts LoginFragment.login, and the two text links open the forget-password and
 * register screens.
 */
package com.galmenia.gamewallet.account;

import android.view.View;

import com.galmenia.gamewallet.R;
import com.galmenia.gamewallet.ui.FragmentNavigator;

class LoginClickListener2 implements View.OnClickListener {
  final LoginFragment fragment;

  LoginClickListener2(LoginFragment fragment) {
    this.fragment = fragment;
  }

  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.iv_account_clear:
        // Emptying the field fires AccountTextWatcher, which then hides this icon and resets the
        // login button background.
        this.fragment.accountEdit.setText("");
        break;
      case R.id.iv_pwd_clear:
        this.fragment.passwordEdit.setText("");
        break;
      case R.id.btnLogin:
        this.fragment.login(v.getContext());
        break;
      case R.id.tv_forget_psw:
        FragmentNavigator.showForgetPwd(this.fragment);
        break;
      case R.id.tv_fast_register:
        FragmentNavigator.showRegister(this.fragment);
        break;
      default:
        return;
    }

  }
}
