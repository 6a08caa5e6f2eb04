/*
 * Ties the soft keyboard to the search input's focus: gaining focus forces it open for the view,
 * and losing focus hides it using the view's window token.
 */
package com.galmenia.gamewallet.ui.fragments;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class SearchFocusListener implements View.OnFocusChangeListener {
    final SearchFragment outer;

    SearchFocusListener(final SearchFragment outer) {
        this.outer = outer;
    }

    @Override public void onFocusChange(final View v, final boolean hasFocus) {
        if (hasFocus) {
            // Reads the service from outer.getActivity(), so the fragment must be attached when
            // focus changes.
            InputMethodManager inputManager = (InputMethodManager) outer.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(v, InputMethodManager.SHOW_FORCED);
        } else {
            InputMethodManager inputManager = (InputMethodManager) outer.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }
}
