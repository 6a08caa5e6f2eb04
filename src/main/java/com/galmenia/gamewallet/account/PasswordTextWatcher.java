/*
 * Text watcher on LoginFragment's password field that sets the fragment's clear button after each
 * edit.
 */
package com.galmenia.gamewallet.account;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the password clear button of the login screen only while the password field has text.
 */
class PasswordTextWatcher implements TextWatcher {
  /**
   * The button is read from the fragment on every edit, so it must be assigned before the first
   * text change reaches this watcher.
   */
  final LoginFragment fragment;

  PasswordTextWatcher(LoginFragment fragment) {
    this.fragment = fragment;
  }

  public void onTextChanged(CharSequence s, int start, int before, int count) {
  }

  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  public void afterTextChanged(Editable s) {
    // TextUtils.isEmpty is true only for null or zero length, so deleting the last character hides
    // the button, while a single space keeps it visible.
    if (TextUtils.isEmpty(s.toString())) {
      this.fragment.clearPasswordButton.setVisibility(View.GONE);
    } else {
      this.fragment.clearPasswordButton.setVisibility(View.VISIBLE);
    }
  }
}
