/*
 * Text watcher for RegisterFragment's password field that re-checks after every edit whether any
 * text is present and sets the fragment's passwordClearIcon to match.
 */
package com.galmenia.gamewallet.account;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the password clear icon of the register screen only while the password field has text.
 */
class RegisterPasswordWatcher implements TextWatcher {

	final RegisterFragment owner;

	RegisterPasswordWatcher(RegisterFragment registerFragment) {
		super();
		this.owner = registerFragment;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// GONE frees the icon's layout space while the field is empty. Whitespace alone counts as
		// text and shows the icon.
		if (TextUtils.isEmpty(s.toString()))
			owner.passwordClearIcon.setVisibility(View.GONE);
		else
			owner.passwordClearIcon.setVisibility(View.VISIBLE);
	}

}
