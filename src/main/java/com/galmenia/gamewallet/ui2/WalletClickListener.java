/*
 * Routes taps on the wallet screen's login button and its four entry rows to the matching screens
 * through FragmentNavigator. Each of the four rows checks the session first and sends a logged-out
 * user to the login prompt instead.
 */
package com.galmenia.gamewallet.ui2;

import android.view.View;

import com.galmenia.gamewallet.R;
import com.galmenia.gamewallet.MainApplication;
import com.galmenia.gamewallet.download.SessionManager;
import com.galmenia.gamewallet.ui.FragmentNavigator;
import com.galmenia.gamewallet.util.Analytics;

class WalletClickListener implements View.OnClickListener {

	final WalletFragment fragment;

	WalletClickListener(WalletFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_wallet_login:
			FragmentNavigator.showLogin(fragment);
			break;
		case R.id.rl_withdrawals:// 提现
			// Logged in with WeChat bound opens withdraw; logged in without it opens WeChat
			// binding; both pass the current balance. Logged out prompts login.
			if (SessionManager.getInstance().isLoggedIn(view.getContext())) {
				if (SessionManager.getInstance().hasWechatBound(
						view.getContext())) {
					// fragment.balance holds the last value set by WalletCallback, or 0 if no
					// summary has arrived yet.
					FragmentNavigator
							.showWithdraw(fragment, fragment.balance);
				} else {
					FragmentNavigator
							.showBindWechat(fragment, fragment.balance);
				}
			} else {
				FragmentNavigator.showPromptLogin(fragment);
			}
			// Sits after the login branch, so every tap on the withdraw row is counted, logged in
			// or not.
			Analytics.trackEvent(fragment
					.getActivity(), "9", "申请提现");
			break;
		case R.id.rl_bill:// 我的账单
			if (SessionManager.getInstance().isLoggedIn(view.getContext())) {
				// Clearing the push flag here means the next onResume leaves the bill badge
				// hidden.
				MainApplication.openedFromPush = false;
				fragment.billCircleView.setVisibility(View.GONE);
				FragmentNavigator.showIncomeExpenditure(fragment);
			} else {
				FragmentNavigator.showPromptLogin(fragment);
			}

			break;
		case R.id.rl_cash_coupon:
			if (SessionManager.getInstance().isLoggedIn(view.getContext())) {
				FragmentNavigator.showCashCoupon(fragment);
			} else {
				FragmentNavigator.showPromptLogin(fragment);
			}
			break;
		case R.id.ll_invitation:
			if (SessionManager.getInstance().isLoggedIn(view.getContext())) {
				FragmentNavigator.showInvitationAward(fragment);
			} else {
				FragmentNavigator.showPromptLogin(fragment);
			}
			break;
		}
	}
}
