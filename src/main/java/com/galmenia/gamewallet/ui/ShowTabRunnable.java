/*
 * Moves the home screen to the wallet tab by calling onWalletTabClick, which selects index 2 and
 * redraws the highlight.
 */
package com.galmenia.gamewallet.ui;

import android.view.View;

class ShowTabRunnable implements Runnable {

    final HomeFragment home;

    private final View rootView;

    ShowTabRunnable(HomeFragment homeFragment, View view) {
        super();
        this.home = homeFragment;
        this.rootView = view;
    }

    @Override
    public void run() {
        home.onWalletTabClick(rootView);
    }


}
