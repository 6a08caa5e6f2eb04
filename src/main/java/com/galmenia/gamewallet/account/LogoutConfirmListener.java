package com.galmenia.gamewallet.account;

import com.galmenia.gamewallet.util.BroadcastHelper;
import com.galmenia.gamewallet.util.DialogFactory;

class LogoutConfirmListener implements DialogFactory.TwoButtonListener {

    final RegisterFragment owner;

    LogoutConfirmListener(RegisterFragment fragment) {
        owner = fragment;
    }

    /**
     * The left button sends the close-register broadcast before calling e() on the owner. The
     * right button does nothing.
     */
    @Override public void onLeftClick() {
        BroadcastHelper.sendCloseRegist(owner.q());
        owner.e();
    }

    @Override public void onRightClick() {
        // do nothing
    }
}
