/*
 * Answers the clear-history dialog: confirming wipes the saved names and rebuilds the search
 * fragment's history section through the click listener's outer reference, while cancelling does
 * nothing.
 */
package com.galmenia.gamewallet.ui.fragments;

import com.galmenia.gamewallet.download.NameHistory;
import com.galmenia.gamewallet.util.DialogFactory;

class ClearHistoryCallback implements DialogFactory.TwoButtonListener {
    final SearchClickListener outer;

    ClearHistoryCallback(final SearchClickListener outer) {
        this.outer = outer;
    }

    @Override public void onConfirm() {
        NameHistory.getInstance().clearNames();
        outer.outer.refreshHistory();
    }

    @Override public void onCancel() {
    }
}
