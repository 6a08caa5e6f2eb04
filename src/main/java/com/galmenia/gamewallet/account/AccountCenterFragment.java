/*
 * Builds the account-center screen. Content creation fills the phone and nickname rows from the
 * user held in SessionStore, wires the settings rows to one shared click listener, and starts a
 * wallet load whose reply goes to an IncomeSummaryCallback that holds this fragment. The
 * action-bar title is set later, in onViewCreated, after the base class has run.
 */
package com.galmenia.gamewallet.account;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galmenia.gamewallet.R;
import com.galmenia.gamewallet.download.WalletApi;
import com.galmenia.gamewallet.model.UserInfo;
import com.galmenia.gamewallet.callback.SlicedNoodlesFragment;
import com.galmenia.gamewallet.util.SessionStore;

/**
 * Shows the stored user's phone and nickname. It then requests fresh settings through
 * WalletApi.loadWallet.
 */
public class AccountCenterFragment extends SlicedNoodlesFragment {

	double balance;

	@Override
	protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// initViews runs before the view is returned, so the rows and listeners are already in
		// place when the fragment attaches the view.
		View ret = inflater.inflate(R.layout.fragment_account_center, null);
		initViews(ret);
		return ret;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		this.actionBar.setTitle(R.string.account_center);
	}

	private void initViews(View view) {
		TextView tvPhone = (TextView) view.findViewById(R.id.tv_phone);
		UserInfo user = SessionStore.getUserInfo(view.getContext());
		TextView tvNikeName = (TextView) view.findViewById(R.id.tv_wechat_name);
		tvPhone.setText(user.phone);
		// An empty or null nickname shows a fixed placeholder text instead of a blank row.
		tvNikeName.setText(TextUtils.isEmpty(user.nickname) ? "未绑定" : user.nickname);

		view.findViewById(R.id.rl_reflect_weChat).setOnClickListener(clickListener);
		view.findViewById(R.id.rl_reflect_weChat).setOnClickListener(clickListener);
		view.findViewById(R.id.rl_modify_password).setOnClickListener(clickListener);
		view.findViewById(R.id.login_out).setOnClickListener(clickListener);

		fetchIncomeSummary(view.getContext());
	}

	/**
	 * One listener instance serves every row. It is created with the fragment, so it already
	 * exists when initViews uses it.
	 */
	private View.OnClickListener clickListener = new SettingsClickListener(this);

	private void fetchIncomeSummary(Context context) {
		// The callback receives this fragment so the wallet reply can reach this screen.
		WalletApi.loadWallet(context, new IncomeSummaryCallback(this));
	}

}
