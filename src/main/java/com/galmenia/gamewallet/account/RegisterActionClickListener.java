/*
 * Passes a tap on the register screen's action-bar image to the owner's confirm-return dialog,
 * using the tapped view's context.
 */
package com.galmenia.gamewallet.account;

import android.view.View;

class RegisterActionClickListener implements View.OnClickListener {

	final RegisterFragment owner;

	RegisterActionClickListener(RegisterFragment registerFragment) {
		super();
		this.owner = registerFragment;
	}

	@Override
	public void onClick(View v) {
		owner.showReturnDialog(v.getContext());

	}

}
