package com.galmenia.gamewallet.ui.fragments;

import com.galmenia.gamewallet.views.xlistview.XListView;

/**
 * Pull-down passes true to loadData and load-more passes false. RecommendListCallback replaces items
 * on true.
 */
class RefreshListener implements XListView.XListViewListener {
    final RecommendFragment outer;

    RefreshListener(final RecommendFragment outer) {
        this.outer = outer;
    }

    @Override public void onRefresh(final XListView view) {
        outer.loadData(view.getContext(), true);
    }

    @Override public void onLoadMore(final XListView view) {
        outer.loadData(view.getContext(), false);
    }
}
