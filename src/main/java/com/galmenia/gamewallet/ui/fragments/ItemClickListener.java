/*
 * Opens the detail screen for a tapped recommended app through FragmentNavigator.showDetail; a
 * null AppInfo from the adapter is ignored and nothing opens.
 */
package com.galmenia.gamewallet.ui.fragments;

import com.galmenia.gamewallet.adapter.RecommendAdapter;
import com.galmenia.gamewallet.model.AppInfo;
import com.galmenia.gamewallet.ui.FragmentNavigator;

class ItemClickListener implements RecommendAdapter.RecommendActionListener {
    final RecommendFragment outer;

    ItemClickListener(final RecommendFragment outer) {
        this.outer = outer;
    }

    @Override public void onItemClick(final AppInfo appInfo) {
        if (appInfo != null) {
            FragmentNavigator.showDetail(outer, appInfo);
        }
    }
}
