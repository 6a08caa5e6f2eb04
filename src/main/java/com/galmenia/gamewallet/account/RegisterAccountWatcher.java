/*
 * Watches the phone-number field on the register screen. After each edit it shows the clear icon
 * only while there is text, and it gives the send-code view the light background when the text is
 * exactly 11 characters long.
 */
package com.galmenia.gamewallet.account;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.galmenia.gamewallet.R;

class RegisterAccountWatcher implements TextWatcher {

	private CharSequence temp;

	final RegisterFragment owner;

	RegisterAccountWatcher(RegisterFragment registerFragment) {
		super();
		this.owner = registerFragment;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// TextWatcher calls onTextChanged before afterTextChanged for the same edit, so temp holds
		// the text that afterTextChanged then checks.
		temp = s;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (TextUtils.isEmpty(s.toString()))
			owner.accountClearIcon.setVisibility(View.GONE);
		else
			owner.accountClearIcon.setVisibility(View.VISIBLE);

		// Typing the 11th character switches to the light drawable. Deleting one character back to
		// 10, or typing a 12th, restores the plain drawable.
		if (temp.length() == 11) {
			owner.sendCodeView.setBackgroundResource(R.drawable.send_message_light_shape);
		} else {
			owner.sendCodeView.setBackgroundResource(R.drawable.send_message_shape);
		}
	}

}
