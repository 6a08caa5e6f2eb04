/*
 * Dropping and retaking focus on each tap fires SearchFocusListener twice, so each tap shows the
 * keyboard again even when the input already had focus.
 */
package com.galmenia.gamewallet.ui.fragments;

import android.view.View;

class SearchInputClickListener implements View.OnClickListener {
    final SearchFragment outer;

    SearchInputClickListener(final SearchFragment outer) {
        this.outer = outer;
    }

    @Override public void onClick(final View v) {
        outer.searchInput.clearFocus();
        outer.searchInput.requestFocus();
    }
}
