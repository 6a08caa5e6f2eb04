package com.galmenia.gamewallet.account;

import android.content.Context;

import com.galmenia.gamewallet.download.SessionManager.SessionListener;

class LoginStateListener implements SessionListener {
    final AccountFragment owner;

    LoginStateListener(AccountFragment ownerref) {
        owner = ownerref;
    }

    /**
     * Repaints AccountFragment on every login change. It is registered only between its onResume()
     * and onPause().
     */
    @Override
    public void onLoginStateChanged(Context context, boolean isLoggedIn) {
        owner.updateUserInfo(context, isLoggedIn);
    }

}
