/*
 * Opens the detail page for a tapped row in the my-games list and ignores rows whose AppInfo is
 * null.
 */
package com.galmenia.gamewallet.ui.fragments;

import com.galmenia.gamewallet.adapter.MyGameAdapter;
import com.galmenia.gamewallet.model.AppInfo;
import com.galmenia.gamewallet.ui.FragmentNavigator;

class MyGameItemListener implements MyGameAdapter.GameActionListener {
    final MyGameFragment fragment;

    MyGameItemListener(MyGameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AppInfo info) {
        if (info != null)
            FragmentNavigator.showDetail(fragment, info);
    }
}
