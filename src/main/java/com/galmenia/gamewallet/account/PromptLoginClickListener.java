/*
 * Routes clicks on the login prompt. The back icon opens the owner's confirm-return dialog, and
 * the login button goes to the login screen through FragmentNavigator. Clicks on any other view id
 * do nothing.
 */
package com.galmenia.gamewallet.account;

import android.view.View;

import com.galmenia.gamewallet.R;
import com.galmenia.gamewallet.ui.FragmentNavigator;

class PromptLoginClickListener implements View.OnClickListener {

	final PromptLoginFragment owner;

	PromptLoginClickListener(PromptLoginFragment promptLoginFragment) {
		super();
		this.owner = promptLoginFragment;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_popmpt_login_back:
			owner.showReturnDialog(v.getContext());
			break;
		case R.id.btn_login:
			FragmentNavigator.showLogin(owner);
			break;
		}
	}

}
