/*
 * Connects the red packet dialog's login choice to FragmentNavigator.showPromptLogin, starting
 * from RecommendFragment.
 */
package com.galmenia.gamewallet.ui.fragments;

import com.galmenia.gamewallet.ui.FragmentNavigator;
import com.galmenia.gamewallet.util.DialogFactory;

/**
 * Red packet dialog listener. Choosing login opens the login page from the recommend fragment.
 */
class RedPacketLoginListener implements DialogFactory.RedPacketListener {
    final RecommendFragment outer;

    RedPacketLoginListener(final RecommendFragment outer) {
        this.outer = outer;
    }

    @Override public void onLogin() {
        // Uses showPromptLogin, unlike the banner listener, which uses showLogin.
        FragmentNavigator.showPromptLogin(outer);
    }
}
