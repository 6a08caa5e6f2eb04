package com.galmenia.gamewallet.ui.fragments;

import com.galmenia.gamewallet.adapter.TabAdapter;
import com.galmenia.gamewallet.download.SessionManager;
import com.galmenia.gamewallet.ui.FragmentNavigator;

/**
 * Tab 0 opens rank with no login check. Tabs 1 and 2 open the login page instead when there is no
 * session. Any other position does nothing.
 */
class TabSelectListener implements TabAdapter.OnTabSelectListener {
    final RecommendFragment outer;

    TabSelectListener(final RecommendFragment outer) {
        this.outer = outer;
    }

    @Override public void onTabSelected(final int position) {
        switch (position) {
            case 0:
                FragmentNavigator.openRank(outer);
                break;
            case 1:
                if (!SessionManager.getInstance().isLoggedIn(outer.q())) {
                    FragmentNavigator.openLogin(outer);
                    return;
                }
                FragmentNavigator.openGlide(outer);
                break;
            case 2:
                if (!SessionManager.getInstance().isLoggedIn(outer.q())) {
                    FragmentNavigator.openLogin(outer);
                    return;
                }
                FragmentNavigator.openInvitation(outer);
                break;
        }
    }
}
