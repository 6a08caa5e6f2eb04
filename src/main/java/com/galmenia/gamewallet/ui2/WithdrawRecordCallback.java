/*
 * Opens the withdraw history page when the record button is chosen in the withdraw success dialog.
 */
package com.galmenia.gamewallet.ui2;

import com.galmenia.gamewallet.ui.FragmentNavigator;
import com.galmenia.gamewallet.util.DialogFactory;

/**
 * Success dialog listener; opens the withdraw record from the withdraw fragment reached through
 * the callback chain.
 */
class WithdrawRecordCallback implements DialogFactory.WithdrawSuccessListener {

    final WithdrawResultCallback callback;

    WithdrawRecordCallback(WithdrawResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onLookRecordClick() {
        // callback.callback.fragment walks two levels up the chain. Both links and the fragment
        // must be set by the time the dialog is clicked.
        FragmentNavigator.showGetMoneyHistory(callback.callback.fragment);
    }
}
