/*
 * Keeps the wallet screen in step with login changes while it is registered with the session
 * manager. Logging in shows the marquee, hides the login button and reloads the wallet. Logging
 * out reverses that and resets all four figures to "0", the same branches WalletFragment.onResume
 * applies on resume.
 */
package com.galmenia.gamewallet.ui2;

import android.content.Context;
import android.view.View;

import com.galmenia.gamewallet.download.SessionManager;

class WalletAccountListener implements SessionManager.SessionListener {

	final WalletFragment fragment;

	WalletAccountListener(WalletFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLoginStateChanged(Context context, boolean isLoggedIn) {
		if (isLoggedIn) {
			fragment.marqueeLayout.setVisibility(View.VISIBLE);
			fragment.loginButton.setVisibility(View.GONE);
			fragment.loadWallet(context);
		} else {
			fragment.marqueeLayout.setVisibility(View.GONE);
			fragment.loginButton.setVisibility(View.VISIBLE);
			fragment.balanceText.setText("0");
			fragment.todayIncomeText.setText("0");
			fragment.inviteNumberText.setText("0");
			fragment.totalIncomeText.setText("0");
		}
	}

}
