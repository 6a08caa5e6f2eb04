package com.galmenia.gamewallet.account;

import android.app.Dialog;
import android.view.View;

import com.galmenia.gamewallet.R;
import com.galmenia.gamewallet.download.SessionManager;
import com.galmenia.gamewallet.model.UserInfo;
import com.galmenia.gamewallet.ui.FragmentNavigator;
import com.galmenia.gamewallet.util.DialogFactory;
import com.galmenia.gamewallet.util.SessionStore;
import com.umeng.message.PushAgent;

import org.json.JSONException;

/**
 * Clicks on AccountCenterFragment. The balance set by UserInfoCallback is handed to the WeChat
 * screens.
 */
class SettingsClickListener implements View.OnClickListener {
    final AccountCenterFragment owner;

    SettingsClickListener(AccountCenterFragment ownerref) {
        owner = ownerref;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_reflect_weChat:
                // A logged-out user goes to the login prompt. A logged-in user without a bound
                // phone goes to binding first.
                if (SessionManager.getInstance().isLoggedIn(v.getContext())) {
                    if (SessionManager.getInstance().hasPhoneBound(v.getContext())) {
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
                PushAgent mPushAgent = PushAgent.getInstance(v.getContext());

                UserInfo userInfo = SessionStore.getUserInfo(v.getContext());
                // Every exception is only printed, so the logout dialog still appears. If
                // getUserInfo returns null, the resulting NullPointerException is caught here too.
                try {
                    mPushAgent.removeAlias(userInfo.phone, "phone");
                } catch (com.umeng.message.proguard.k.e e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The width is the dp240 dimension converted to pixels.
                Dialog dialog = DialogFactory.create2ButtonDialog(v.getContext(),
                        v.getResources().getDimensionPixelSize(R.dimen.dp240),
                        "是否确认退出登录?", "", "取消", "退出", false,
                        new LogoutDialogListener(this, v));
                dialog.show();
                break;
        }
    }
}
