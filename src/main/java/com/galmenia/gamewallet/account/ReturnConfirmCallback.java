package com.galmenia.gamewallet.account;

import com.galmenia.gamewallet.util.BroadcastHelper;
import com.galmenia.gamewallet.util.DialogFactory;

/**
 * The confirm button broadcasts close-register and pops the prompt. The cancel button does nothing
 * here.
 */
class ReturnConfirmCallback implements DialogFactory.TwoButtonListener {

	final PromptLoginFragment owner;

	ReturnConfirmCallback(PromptLoginFragment promptLoginFragment) {
		super();
		this.owner = promptLoginFragment;
	}

	@Override
	public void onConfirm() {
		BroadcastHelper.sendCloseRegist(owner.getActivity());
		owner.popFragment();
	}

	@Override
	public void onCancel() {

	}

}
