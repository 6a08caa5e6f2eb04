/*
 * Handles clicks on the change-password screen. Each of the three clear icons empties its own
 * field, the confirm button runs ModifyPasswordFragment.modifyPassword with the clicked view's
 * context, and other ids do nothing.
 */
package com.galmenia.gamewallet.account;

import android.view.View;

import com.galmenia.gamewallet.R;

class ModifyPasswordClickListener implements View.OnClickListener {
  final ModifyPasswordFragment fragment;

  ModifyPasswordClickListener(ModifyPasswordFragment fragment) {
    this.fragment = fragment;
  }

  public void onClick(View v) {
    switch (v.getId()) {
    case R.id.iv_old_pwd_clear:
      this.fragment.oldPasswordEdit.setText("");
      break;
    case R.id.iv_new_pwd_clear:
      this.fragment.newPasswordEdit.setText("");
      break;
    case R.id.iv_ensure_pwd_clear:
      this.fragment.ensurePasswordEdit.setText("");
      break;
    case R.id.btn_sure_modify:
      this.fragment.modifyPassword(v.getContext());
      break;
    }
  }
}
