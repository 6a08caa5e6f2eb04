/*
 * Shows a clear icon while its password field has text and hides the icon when the field is empty;
 * ModifyPasswordFragment attaches it to the old-password field together with that field's icon.
 */
package com.galmenia.gamewallet.account;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;

class PasswordWatcher implements TextWatcher {
  final ModifyPasswordFragment fragment;
  private final ImageView clearButton;

  PasswordWatcher(ModifyPasswordFragment fragment, ImageView imageView) {
    this.fragment = fragment;
    this.clearButton = imageView;
  }

  public void onTextChanged(CharSequence s, int start, int before,
      int count) {
  }

  public void beforeTextChanged(CharSequence s, int start, int count,
      int after) {
  }

  /**
   * Only afterTextChanged acts, and it reads the full text, so a setText("") from the clear icon's
   * click also hides the icon.
   */
  public void afterTextChanged(Editable s) {
    if (TextUtils.isEmpty(s.toString())) {
      this.clearButton.setVisibility(View.GONE);
    } else {
      this.clearButton.setVisibility(View.VISIBLE);
    }

  }
}
