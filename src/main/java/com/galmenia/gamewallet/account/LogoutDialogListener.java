package com.galmenia.gamewallet.account;

import android.view.View;

import com.galmenia.gamewallet.download.SessionManager;
import com.galmenia.gamewallet.util.DialogFactory;

class LogoutDialogListener implements DialogFactory.TwoButtonListener {
    final SettingsClickListener owner;

    private final View v;

    LogoutDialogListener(SettingsClickListener ownerref, View v) {
        owner = ownerref;
        this.v = v;
    }

    /**
     * The stored account is cleared before popFragment() is called on the AccountCenterFragment reached
     * through owner.
     */
    @Override public void onLeftClick() {
        SessionManager.getInstance().clearAccount(v.getContext());
        owner.owner.popFragment();
    }

    @Override public void onRightClick() {
        // do nothing;
    }
}
