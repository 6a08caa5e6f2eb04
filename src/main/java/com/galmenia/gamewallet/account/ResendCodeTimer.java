/*
 * Ticks the owner's resend countdown. Each run lowers the count, shows it on the send-code view
 * and posts itself again 1000 ms later. A count of 60 shows 59, 58 and so on down to 1. The next
 * run then sees 1, makes the view clickable again and shows the resend text without posting again.
 */
package com.galmenia.gamewallet.account;

import com.galmenia.gamewallet.R;

class ResendCodeTimer implements Runnable {

	final RegisterFragment owner;

	ResendCodeTimer(RegisterFragment registerFragment) {
		super();
		this.owner = registerFragment;
	}

	@Override
	public void run() {
		if (owner.countdown == 0 || owner.countdown == 1) {
			owner.sendCodeView.setClickable(true);
			owner.sendCodeView.setText(R.string.send_agin);
			return;
		}
		owner.countdown--;
		owner.sendCodeView.setText(new StringBuilder(String.valueOf(owner.countdown)).append("s后重试").toString());
		owner.handler.postDelayed(this, 1000L);
	}

}
