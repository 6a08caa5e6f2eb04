/*
 * Two-button dialog listener for leaving RegisterFragment: confirming sends a close broadcast and
 * then pops the fragment, and cancelling leaves the screen as it is.
 */
package com.galmenia.gamewallet.account;

import com.galmenia.gamewallet.util.BroadcastHelper;
import com.galmenia.gamewallet.util.DialogFactory;

class RegisterReturnConfirmListener implements DialogFactory.TwoButtonListener {

    final RegisterFragment owner;

    RegisterReturnConfirmListener(RegisterFragment fragment) {
        owner = fragment;
    }

    /**
     * The confirm button sends the close-register broadcast before calling popFragment() on the
     * owner. The cancel button does nothing.
     */
    @Override public void onConfirm() {
        // The broadcast uses the activity the fragment holds at this moment, before popFragment
        // runs.
        BroadcastHelper.sendCloseRegist(owner.getActivity());
        owner.popFragment();
    }

    @Override public void onCancel() {
        // do nothing
    }
}
