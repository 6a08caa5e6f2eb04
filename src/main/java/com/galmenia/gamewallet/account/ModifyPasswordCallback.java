/*
 * Handles the reply to a password change. Success shows a toast and pops back to the account
 * center, and failure shows the given message. onFinish dismisses the owner's loading dialog, so
 * that dialog must already exist when the request is made.
 */
package com.galmenia.gamewallet.account;

import android.content.Context;

import com.galmenia.gamewallet.R;
import com.galmenia.gamewallet.request.ResponseCallback;
import com.galmenia.gamewallet.views.toast.ToastHelper;

class ModifyPasswordCallback extends ResponseCallback<Object>{

	final ModifyPasswordFragment owner;

	ModifyPasswordCallback(ModifyPasswordFragment modifyPasswordFragment) {
		super();
		this.owner = modifyPasswordFragment;
	}

	@Override
	public void onSuccess(Context context, Object result) {
		ToastHelper.showTextRes(R.string.modify_success);
		owner.popToFragment(AccountCenterFragment.class.getName());
	}

	@Override
	public void onFailure(Context context, String msg) {
		ToastHelper.showText(msg);

	}

	@Override
	public void onFinish(Context context) {
		owner.loadingDialog.dismiss();

	}
	
}
