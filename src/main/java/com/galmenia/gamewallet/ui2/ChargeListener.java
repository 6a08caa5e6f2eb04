/*
 * Routes the charge list's gestures to IeChargeFragment.loadData: refresh passes true and
 * load-more passes false, so ChargeDataCallback either replaces or appends.
 */
package com.galmenia.gamewallet.ui2;

import com.galmenia.gamewallet.views.xlistview.XListView;

class ChargeListener implements XListView.XListViewListener {
    final IeChargeFragment fragment;

    ChargeListener(IeChargeFragment fragment) {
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
