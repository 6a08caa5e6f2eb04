/*
 * Keeps the login screen's account clear icon and login button background in step with the account
 * field's text. LoginFragment registers it on the account field, and only afterTextChanged does
 * any work, reading the whole current text each time.
 */
package com.galmenia.gamewallet.account;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.galmenia.gamewallet.R;

class AccountTextWatcher implements TextWatcher {
  final LoginFragment fragment;

  AccountTextWatcher(LoginFragment fragment) {
    this.fragment = fragment;
  }

  public void onTextChanged(CharSequence s, int start, int before, int count) {
  }

  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  /**
   * Empty text hides the clear icon and sets the unfilled button background. Any other text, even
   * spaces alone, shows the icon and sets the selected background. Password text plays no part
   * here.
   */
  public void afterTextChanged(Editable s) {
    if(TextUtils.isEmpty(s.toString())) {
      this.fragment.clearAccountButton.setVisibility(View.GONE);
      this.fragment.loginButton.setBackgroundResource(R.drawable.button_confrim_no_fill);
    } else {
      this.fragment.clearAccountButton.setVisibility(View.VISIBLE);
      this.fragment.loginButton.setBackgroundResource(R.drawable.button_confrim_sel);
    }

  }
}
