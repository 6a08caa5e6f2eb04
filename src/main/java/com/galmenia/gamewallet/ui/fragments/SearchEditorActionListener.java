package com.galmenia.gamewallet.ui.fragments;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final SearchFragment outer;

    SearchEditorActionListener(final SearchFragment outer) {
        this.outer = outer;
    }

    @Override public boolean onEditorAction(final TextView v, final int actionId, final KeyEvent event) {
        // Only the search action searches; trimmed as the search button does, so input of only
        // spaces counts as empty. Returning false lets the default action handling run too.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            outer.doSearch(v.getContext(), v.getText().toString().trim());
        }
        return false;
    }
}
