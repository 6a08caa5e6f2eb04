/*
 * Routes the withdrawal history list's gestures to GetMoneyHistoryFragment.loadData: refresh
 * passes true and load-more passes false, so IncomeHistoryCallback replaces or appends.
 */
package com.galmenia.gamewallet.ui2;

import com.galmenia.gamewallet.views.xlistview.XListView;

class IncomeHistoryListener implements XListView.XListViewListener {

    final GetMoneyHistoryFragment fragment;

    IncomeHistoryListener(GetMoneyHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(XListView view) {
        fragment.loadData(view.getContext(), true);
    }

    @Override
    public void onLoadMore(XListView view) {
        fragment.loadData(view.getContext(), false);
    }
}
