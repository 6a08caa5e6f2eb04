/*
 * Routes taps on the recommend page banner to target pages through FragmentNavigator. The login
 * state is read from SessionManager at the moment of the tap, not cached.
 */
package com.galmenia.gamewallet.ui.fragments;

import com.galmenia.gamewallet.adapter.BannerAdapter;
import com.galmenia.gamewallet.download.SessionManager;
import com.galmenia.gamewallet.ui.FragmentNavigator;

/**
 * Banner 0 opens rank with no login check. Banners 1 and 2 open the login page instead when there is no
 * session. Any other position does nothing.
 */
class BannerClickListener implements BannerAdapter.ItemClickListener {
    /**
     * The host fragment. It is passed to every FragmentNavigator call and supplies the activity
     * for the login check.
     */
    final RecommendFragment outer;

    BannerClickListener(final RecommendFragment outer) {
        this.outer = outer;
    }

    @Override public void onItemClick(final int position) {
        switch (position) {
            case 0:
                FragmentNavigator.showRank(outer);
                break;
            case 1:
                // The return skips both the target page and the break. A logged-out tap therefore
                // shows only the login page.
                if (!SessionManager.getInstance().isLoggedIn(outer.getActivity())) {
                    FragmentNavigator.showLogin(outer);
                    return;
                }
                FragmentNavigator.showNoviceRaiders(outer);
                break;
            case 2:
                if (!SessionManager.getInstance().isLoggedIn(outer.getActivity())) {
                    FragmentNavigator.showLogin(outer);
                    return;
                }
                FragmentNavigator.showInvitation(outer);
                break;
        }
    }
}
