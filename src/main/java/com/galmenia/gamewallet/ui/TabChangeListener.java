/*
 * Keeps the tab highlight in step with the selection. Each finished tab change calls attachView
 * for the new position with the home root view, while the start of a change does nothing.
 */
package com.galmenia.gamewallet.ui;

import android.view.View;

import com.galmenia.gamewallet.views.tabs.BaseTabGroup;

class TabChangeListener implements BaseTabGroup.OnTabChangeListener{

    final HomeFragment home;

    private final View rootView;

    TabChangeListener(HomeFragment homeFragment, View rootView) {
        super();
        this.home = homeFragment;
        this.rootView = rootView;
    }

    @Override
    public void onTabChangeStart(int position) {

    }

    @Override
    public void onTabChanged(int position, View view) {
        home.attachView(rootView, position);
    }
}
