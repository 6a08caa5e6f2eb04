/*
 * Text watcher for the new-password field of ModifyPasswordFragment. It toggles the clear icon
 * handed to it at construction. Only afterTextChanged does any work, and the other two callbacks
 * are left empty.
 */
package com.galmenia.gamewallet.account;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;

/**
 * Shows the new password clear icon only while the field has text. When the field is empty, the icon is
 * GONE and takes no space.
 */
class NewPasswordClearWatcher implements TextWatcher {

	final ModifyPasswordFragment owner;

	/**
	 * The icon is passed in rather than looked up on the owner, so it must be the same view the
	 * fragment shows next to this field.
	 */
	private final ImageView ivClearNewPwd;

	NewPasswordClearWatcher(ModifyPasswordFragment modifyPasswordFragment, ImageView ivClearNewPwd) {
		super();
		this.owner = modifyPasswordFragment;
		this.ivClearNewPwd = ivClearNewPwd;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Checked after every edit, so pasting, deleting or clearing all keep the icon in step.
		if (TextUtils.isEmpty(s.toString()))
			ivClearNewPwd.setVisibility(View.GONE);
		else
			ivClearNewPwd.setVisibility(View.VISIBLE);
	}
	
}
