/*
 * Runs on the change-tab broadcast that HomeFragment registers it for. It selects the first tab
 * and redraws its highlight, passing the tab group as the container, which attachView uses only
 * for its context.
 */
package com.galmenia.gamewallet.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ResetTabReceiver extends BroadcastReceiver{

    final HomeFragment home;

    ResetTabReceiver(HomeFragment homeFragment) {
        super();
        this.home = homeFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int index = 0;
        // 重置Home 到推荐页
        HomeFragment homeFragment = this.home;
        homeFragment.tabGroup.setCurrentTab(index);
        homeFragment.attachView( homeFragment.tabGroup, index);
    }
}
