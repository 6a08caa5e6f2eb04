/*
 * Click listener bound to one tab. It passes the clicked view and that tab to the bar's
 * onTabClick.
 */
package com.galmenia.gamewallet.views.tabs;

import android.view.View;

class TabClickHandler implements View.OnClickListener {
    private final View view;
    final BaseTabBar tabBar;

    TabClickHandler(BaseTabBar tabBar, View tab) {
        this.tabBar = tabBar;
        this.view = tab;
    }

    @Override
    public void onClick(View v) {
        tabBar.onTabClick(v, view);
    }
}
