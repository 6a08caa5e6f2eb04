/*
 * Draws the highlight for tab 0 when HomeFragment's delayed post runs. It calls attachView with
 * the root view and does not change which tab is selected.
 */
package com.galmenia.gamewallet.ui;

import android.view.View;

class SelectFirstTabRunnable implements Runnable {

    final HomeFragment home;

    private final View rootView;

    SelectFirstTabRunnable(HomeFragment homeFragment, View view) {
        super();
        this.home = homeFragment;
        this.rootView = view;
    }

    @Override
    public void run() {
        home.attachView(rootView, 0);

    }



}
