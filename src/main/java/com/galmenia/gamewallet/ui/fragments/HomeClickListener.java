/*
 * Routes taps on the recommend page's shortcut views to other screens through FragmentNavigator,
 * keyed by view id; ids not listed do nothing.
 */
package com.galmenia.gamewallet.ui.fragments;

import android.view.View;

import com.galmenia.gamewallet.R;
import com.galmenia.gamewallet.download.SessionManager;
import com.galmenia.gamewallet.ui.FragmentNavigator;
import com.galmenia.gamewallet.ui.HomeFragment;

class HomeClickListener implements View.OnClickListener {
    final RecommendFragment outer;

    HomeClickListener(final RecommendFragment outer) {
        this.outer = outer;
    }

    @Override public void onClick(final View v) {
        switch (v.getId()) {
            // The account tap goes to the HomeFragment found in the fragment manager under its
            // class-name tag, which handles it with onAccountTabClick.
            case R.id.iv_account:
                ((HomeFragment) outer.getFragmentManager().findFragmentByTag(HomeFragment.class.getName()))
                    .onAccountTabClick(v);
                break;
            case R.id.glide_layout:
                FragmentNavigator.showNoviceRaiders(outer);
                break;
            case R.id.rank_layout:
                FragmentNavigator.showRank(outer);
                break;
            case R.id.cash_coupon_layout: // 现金卷
                // Cash coupons and invitations need a session: a logged-out user is sent to the
                // login screen instead, and the return skips the target screen.
                if (!SessionManager.getInstance().isLoggedIn(v.getContext())) {
                    FragmentNavigator.showLogin(outer);
                    return;
                }
                FragmentNavigator.showCashCoupon(outer);
                break;
            case R.id.invitation_layout:
                if (!SessionManager.getInstance().isLoggedIn(v.getContext())) {
                    FragmentNavigator.showLogin(outer);
                    return;
                }
                FragmentNavigator.showInvitation(outer);
                break;
            // The remaining cases open their screens without any login check.
            case R.id.my_game_layout:
                FragmentNavigator.showMyGame(outer);
                break;
            case R.id.search_layout:
                FragmentNavigator.showSearch(outer);
                break;
            case R.id.iv_download:
                FragmentNavigator.showMyDownload(outer);
                break;
        }
    }
}
