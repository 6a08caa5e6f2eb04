/*
 * Click handler for the action-bar icon on the download-management screen; it switches to the
 * my-games screen.
 */
package com.galmenia.gamewallet.ui.fragments;

import android.view.View;

import com.galmenia.gamewallet.ui.FragmentNavigator;

class MyDownloadClickListener implements View.OnClickListener {

    final MyDownloadFragment fragment;

    MyDownloadClickListener(MyDownloadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        FragmentNavigator.showMyGame(fragment);
    }
};
