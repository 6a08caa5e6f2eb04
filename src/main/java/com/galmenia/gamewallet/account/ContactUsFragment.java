/*
 * Shows the contact-us layout under an action bar titled contact_us: createContentView supplies
 * the content, and onViewCreated sets the title after the superclass has set up the view.
 */
package com.galmenia.gamewallet.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galmenia.gamewallet.R;
import com.galmenia.gamewallet.callback.SlicedNoodlesFragment;

public class ContactUsFragment extends SlicedNoodlesFragment {

    @Override protected View createContentView(LayoutInflater inflater, ViewGroup parent,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_contact_us, null);
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // actionBar is inherited from SlicedNoodlesFragment and is used only after
        // super.onViewCreated.
        actionBar.setTitle(R.string.contact_us);
    }
}
