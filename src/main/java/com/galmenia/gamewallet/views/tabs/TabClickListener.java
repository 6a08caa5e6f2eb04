/*
 * Click listener bound to one tab. It forwards the clicked view and its stored tab to the bar's
 * onTabClick.
 */
package com.galmenia.gamewallet.views.tabs;

import android.view.View;

class TabClickListener implements View.OnClickListener {
    private final View view;
    final BaseTabBar tabBar;

    TabClickListener(BaseTabBar tabBar, View tab) {
        this.tabBar = tabBar;
        this.view = tab;
    }

    @Override
    public void onClick(View v) {
        tabBar.onTabClick(v, view);
    }
}
