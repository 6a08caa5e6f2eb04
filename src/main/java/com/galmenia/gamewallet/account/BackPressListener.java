package com.galmenia.gamewallet.account;

import com.galmenia.gamewallet.MainActivity;
import com.galmenia.gamewallet.R;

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
		// Only while the prompt is the screen on top; otherwise the key goes on as usual.
		if (!owner.isAdded() || owner.getFragmentManager().findFragmentById(R.id.fragment_container) != owner) {
			return false;
		}
		owner.showReturnDialog(owner.getActivity());
		return true;
	}

}
