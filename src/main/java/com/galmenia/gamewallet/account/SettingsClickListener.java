/*
 * Handles taps on the account center: WeChat withdrawal, password change and logout. The WeChat
 * row picks one of three screens from SessionManager's login and WeChat-binding state. Logout
 * first asks for confirmation in a two-button dialog, and its LogoutDialogListener does the work.
 */
package com.galmenia.gamewallet.account;

import android.app.Dialog;
import android.view.View;

import com.galmenia.gamewallet.R;
import com.galmenia.gamewallet.download.SessionManager;
import com.galmenia.gamewallet.ui.FragmentNavigator;
import com.galmenia.gamewallet.util.DialogFactory;

/**
 * Clicks on AccountCenterFragment. The balance set by IncomeSummaryCallback is handed to the WeChat
 * screens.
 */
class SettingsClickListener implements View.OnClickListener {
    /**
     * Package-visible so LogoutDialogListener can pop this fragment through owner.owner.
     */
    final AccountCenterFragment owner;

    SettingsClickListener(AccountCenterFragment ownerref) {
        owner = ownerref;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_reflect_weChat:
                // A logged-out user goes to the login prompt. A logged-in user without a bound
                // WeChat goes to binding first.
                if (SessionManager.getInstance().isLoggedIn(v.getContext())) {
                    if (SessionManager.getInstance().hasWechatBound(v.getContext())) {
                        FragmentNavigator.showWithdraw(owner, owner.balance);
                    } else {
                        FragmentNavigator.showBindWechat(owner, owner.balance);
                    }
                } else {
                    FragmentNavigator.showPromptLogin(owner);
                }
                break;
            case R.id.rl_modify_password:
                FragmentNavigator.showModifyPassword(owner);
                break;
            case R.id.login_out:
                // The width is R.dimen.dp240 converted to pixels for this device. The listener
                // gets the tapped view so it can reach a Context later.
                Dialog dialog = DialogFactory.create2ButtonDialog(v.getContext(),
                        v.getResources().getDimensionPixelSize(R.dimen.dp240),
                        "是否确认退出登录?", "", "取消", "退出", false,
                        new LogoutDialogListener(this, v));
                dialog.show();
                break;
        }
    }
}
