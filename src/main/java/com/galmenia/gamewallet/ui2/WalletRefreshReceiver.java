/*
 * Reloads the wallet summary when the refresh-wallet local broadcast arrives. WalletFragment has
 * it registered only between onResume and onPause.
 */
package com.galmenia.gamewallet.ui2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class WalletRefreshReceiver extends BroadcastReceiver {

	final WalletFragment fragment;

	WalletRefreshReceiver(WalletFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		fragment.loadWallet(context);
	}

}
