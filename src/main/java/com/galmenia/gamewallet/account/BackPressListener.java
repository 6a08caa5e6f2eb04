package com.galmenia.gamewallet.account;

import com.galmenia.gamewallet.MainActivity;

/**
 * Sends the back key to the confirm dialog instead of leaving directly.
 */
class BackPressListener implements MainActivity.BackHandler {

	final PromptLoginFragment owner;

	BackPressListener(PromptLoginFragment promptLoginFragment) {
		super();
		this.owner = promptLoginFragment;
	}

	@Override
	public boolean handleBack() {
		owner.showReturnDialog(owner.getActivity());
		return true;
	}

}
