/*
 * Wallet home screen: it shows balance, today's income, invite count and total income, and links
 * to the withdraw, bill, coupon and invitation screens. On view setup it shows the cached summary
 * and requests a fresh one. Each resume registers the session listener and the refresh receiver,
 * sets the login-dependent views, and reloads when logged in; each pause removes both.
 * WalletCallback, WalletAccountListener, WalletClickListener and WalletRefreshReceiver each hold
 * this fragment and use its package-private views and balance directly.
 */
package com.galmenia.gamewallet.ui2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galmenia.gamewallet.MainApplication;
import com.galmenia.gamewallet.R;
import com.galmenia.gamewallet.download.SessionManager;
import com.galmenia.gamewallet.download.WalletApi;
import com.galmenia.gamewallet.model.IncomeSummary;
import com.galmenia.gamewallet.callback.InflatedLayoutFragment;
import com.galmenia.gamewallet.util.BroadcastHelper;
import com.galmenia.gamewallet.util.SessionStore;

public class WalletFragment extends InflatedLayoutFragment {
	/**
	 * The view fields are package-private for the helper classes and are assigned only in
	 * initViews, so they stay null until setupContentView has run.
	 */
	TextView balanceText;
	Button loginButton;
	/**
	 * Created once with the fragment, so the instance registered in onResume is the same one
	 * unregisterReceiver removes in onPause.
	 */
	private BroadcastReceiver refreshReceiver = new WalletRefreshReceiver(this);
	RelativeLayout marqueeLayout;
	TextView todayIncomeText;
	TextView inviteNumberText;
	TextView totalIncomeText;
	/**
	 * Passed to the withdraw and WeChat binding screens. It stays 0.0 until WalletCallback
	 * receives a summary.
	 */
	double balance; // 余额
	TextView billCircleView;

	private View.OnClickListener clickListener = new WalletClickListener(this);
	private SessionManager.SessionListener accountListener = new WalletAccountListener(this);

	@Override
	protected void setupContentView(View contentView, Bundle savedInstanceState) {
		initViews(contentView);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_wallet;
	}

	/**
	 * Every listener and receiver added here must be removed in onPause, or they stay attached to the
	 * session and broadcast manager.
	 */
	@Override
	public void onResume() {
		super.onResume();
		SessionManager.getInstance().addListener(accountListener);
		BroadcastHelper.registerRefreshWallet(getActivity(), refreshReceiver);
		boolean isLogin = SessionManager.getInstance()
				.isLoggedIn(getActivity());
		// The bill badge follows the opened-from-push flag, which WalletClickListener clears when
		// the bill is opened.
		billCircleView
				.setVisibility(MainApplication.openedFromPush ? View.VISIBLE
						: View.GONE);
		// The account listener is removed while paused, so a login change made elsewhere is only
		// picked up here on resume.
		if (isLogin) {
			marqueeLayout.setVisibility(View.VISIBLE);
			loginButton.setVisibility(View.GONE);
			loadWallet(getActivity());
		} else {
			marqueeLayout.setVisibility(View.GONE);
			loginButton.setVisibility(View.VISIBLE);
			balanceText.setText("0");
			todayIncomeText.setText("0");
			inviteNumberText.setText("0");
			totalIncomeText.setText("0");
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		SessionManager.getInstance().removeListener(accountListener);
		BroadcastHelper.unregisterReceiver(getActivity(), refreshReceiver);
	}

	private void initViews(View view) {
		billCircleView = (TextView) view
				.findViewById(R.id.wallet_bill_cricle);
		billCircleView.setVisibility(View.GONE);
		balanceText = (TextView) view.findViewById(R.id.tv_balance);
		todayIncomeText = (TextView) view.findViewById(R.id.wallet_today_income);
		inviteNumberText = (TextView) view.findViewById(R.id.wallet_invite_number);
		totalIncomeText = (TextView) view.findViewById(R.id.wallet_total_income);
		loginButton = (Button) view.findViewById(R.id.btn_wallet_login);
		marqueeLayout = (RelativeLayout) view
				.findViewById(R.id.tv_marquee_layout);
		boolean isLogin = SessionManager.getInstance()
				.isLoggedIn(view.getContext());
		loginButton.setVisibility(isLogin ? View.GONE : View.VISIBLE);
		loginButton.setOnClickListener(clickListener);
		view.findViewById(R.id.ll_invitation).setOnClickListener(clickListener);
		view.findViewById(R.id.rl_bill).setOnClickListener(clickListener);
		view.findViewById(R.id.rl_withdrawals).setOnClickListener(clickListener);
		view.findViewById(R.id.rl_cash_coupon).setOnClickListener(clickListener);
		// Shows the cached figures at once. showSummary ignores null, so without a cache the views
		// keep their current text until the request answers.
		IncomeSummary summary = SessionStore.getIncomeSummary(view
				.getContext());
		showSummary(summary);
		loadWallet(view.getContext());
	}
	
	void showSummary(IncomeSummary summary) {
		if (summary != null) {
			// Each figure falls back to "0" when it is null. usedInvites goes through
			// TextUtils.isEmpty, so an empty value also shows "0".
			this.balanceText.setText(summary.balance != null ? summary.balance + ""
					: "0");
			this.todayIncomeText
					.setText(summary.dailyIncome != null ? summary.dailyIncome.toString()
							: "0");
			this.inviteNumberText
					.setText(!TextUtils.isEmpty(summary.usedInvites) ? summary.usedInvites : "0");
			this.totalIncomeText.setText(summary.totalIncome != null ? summary.totalIncome.toString()
					: "0");
		}
	}
	
	/**
	 * Each call sends a new WalletCallback. It is called from initViews, from onResume, from the
	 * login listener on login, and from the refresh receiver.
	 */
	void loadWallet(Context context) {
		WalletApi.loadWallet(context, new WalletCallback(this));
	}
}
