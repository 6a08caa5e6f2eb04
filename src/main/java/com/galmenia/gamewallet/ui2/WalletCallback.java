/*
 * Receives the income summary for the wallet screen. It stores the balance on the fragment for the
 * withdraw and binding screens, and caches the summary in SessionStore so the next view creation
 * can show it before the request answers. It then renders the summary.
 */
package com.galmenia.gamewallet.ui2;

import android.content.Context;

import com.galmenia.gamewallet.download.SessionManager;
import com.galmenia.gamewallet.model.IncomeSummary;
import com.galmenia.gamewallet.request.ResponseCallback;
import com.galmenia.gamewallet.util.SessionStore;
import com.galmenia.gamewallet.views.toast.ToastHelper;

class WalletCallback extends ResponseCallback<IncomeSummary> {

	final WalletFragment fragment;

	WalletCallback(WalletFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onFinish(Context context) {

	}

	@Override
	public void onSuccess(Context context, IncomeSummary summary) {
		fragment.balance = summary.balance;
		SessionStore.saveIncomeSummary(context, summary);
		fragment.showSummary(summary);
	}

	@Override
	public void onFailure(Context context, String message) {
		// WalletFragment.initViews requests the wallet whether or not anyone is logged in, so
		// errors are shown only to a logged-in user.
		if (SessionManager.getInstance().isLoggedIn(context)) {
			ToastHelper.showText(message);
		}
	}

}
