/*
 * Routes clicks on the set-new-password screen to ForgetPasswordFragment.resetPassword, passing
 * the clicked view's context; any id other than btnLogin is ignored.
 */
package com.galmenia.gamewallet.account;

import android.view.View;

import com.galmenia.gamewallet.R;

class ForgetPasswordClickListener implements View.OnClickListener {
  final ForgetPasswordFragment fragment;

  ForgetPasswordClickListener(ForgetPasswordFragment fragment) {
    this.fragment = fragment;
  }

  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.btnLogin:
        this.fragment.resetPassword(v.getContext());
        break;
    }
  }
}
