/*
 * Watches edits to SearchFragment's search field and shows or hides its clear button to match.
 */
package com.galmenia.gamewallet.ui.fragments;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the search clear button only while the search field has text.
 */
class SearchTextWatcher implements TextWatcher {
    final SearchFragment outer;

    SearchTextWatcher(final SearchFragment outer) {
        this.outer = outer;
    }

    @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override public void afterTextChanged(Editable s) {
        // Runs after every edit, including one that empties the field, so clearing hides the
        // button. A query of only spaces counts as text and keeps the button visible.
        if (TextUtils.isEmpty(s.toString())) {
            outer.clearButton.setVisibility(View.GONE);
        } else {
            outer.clearButton.setVisibility(View.VISIBLE);
        }
    }
}
