/*
 * Routes taps on the account screen's avatar and rows to navigation, the wallet tab, a QQ chat or
 * an update check. It holds the AccountFragment it serves and uses it as the host for every
 * FragmentNavigator call. Login state is read from SessionManager at click time, so a tap follows
 * the session as it is at that moment.
 */
package com.galmenia.gamewallet.account;

import android.view.View;

import com.galmenia.gamewallet.R;
import com.galmenia.gamewallet.download.SessionManager;
import com.galmenia.gamewallet.ui.FragmentNavigator;
import com.galmenia.gamewallet.ui.HomeFragment;
import com.galmenia.gamewallet.util.Analytics;
import com.galmenia.gamewallet.util.AppUtils;
import com.galmenia.gamewallet.util.UpdateChecker;
import com.galmenia.gamewallet.views.toast.ToastHelper;

class AccountClickListener implements View.OnClickListener {
    /**
     * The fragment used as navigation host, and the route to getFragmentManager() and
     * getActivity().
     */
    final AccountFragment owner;

    AccountClickListener(AccountFragment ownerref) {
        owner = ownerref;
    }

    @Override
    public void onClick(View v) {
        // Each case matches an id that AccountFragment.initViews binds to this listener; any other
        // id passes through the switch and does nothing.
        switch (v.getId()) {
            case R.id.user_icon:
                boolean isUserLogin = SessionManager.getInstance().isLoggedIn(v.getContext());
                // The avatar opens the account center when logged in and the login screen
                // otherwise; the account-center row below differs only by showing the login prompt
                // instead.
                if (isUserLogin) {
                    FragmentNavigator.showAccountCenter(owner);
                } else {
                    FragmentNavigator.showLogin(owner);
                }
                break;
            case R.id.rl_account_center:
                if (SessionManager.getInstance().isLoggedIn(v.getContext())) {
                    FragmentNavigator.showAccountCenter(owner);
                } else {
                    FragmentNavigator.showPromptLogin(owner);
                }
                break;
            case R.id.rl_my_wallet:
                // The wallet is reached through the HomeFragment found by its class-name tag; if
                // no fragment has that tag, the tap does nothing.
                HomeFragment homeFragment =
                        (HomeFragment) owner.getFragmentManager().findFragmentByTag(HomeFragment.class.getName());
                if (homeFragment != null) {
                    homeFragment.onWalletTabClick(v);
                }
                break;
            case R.id.rl_novice_raiders:
                FragmentNavigator.showNoviceRaiders(owner);
                break;
            case R.id.rl_contact_us:
                FragmentNavigator.showContactUs(owner);
                break;
            case R.id.rl_join_qq:
                AppUtils.openQQChat(v.getContext(), "YOUR_QQ_GROUP_KEY");
                break;
            case R.id.rl_version_update:
                // Without a network no check runs, and the same toast that onNoUpdate shows
                // appears instead.
                if (!AppUtils.isNetworkAvailable(v.getContext())) {
                    ToastHelper.showText("已是最新版本！");
                } else {
                    // UpdateCheckListener gets this listener so it can reach owner.getActivity()
                    // for its dialog.
                    UpdateChecker.checkUpdate(v.getContext(), new UpdateCheckListener(this));
                }
                // Logged on every tap of this row, whether or not the check ran.
                Analytics.trackEvent(owner.getActivity(), "13", "版本更新");
                break;
        }
    }

}
