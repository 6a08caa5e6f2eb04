/*
 * Lists withdrawal records. initViews sets up an XListView with a WxRecordAdapter, loadData
 * requests loadWithdrawRecords, and IncomeHistoryCallback fills the adapter or shows the error.
 * IncomeHistoryListener maps the list's refresh and load-more gestures back to loadData. The
 * loading page covers the list only while the adapter is empty.
 */
package com.galmenia.gamewallet.ui2;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galmenia.gamewallet.R;
import com.galmenia.gamewallet.adapter.WxRecordAdapter;
import com.galmenia.gamewallet.download.WalletApi;
import com.galmenia.gamewallet.callback.SlicedNoodlesFragment;
import com.galmenia.gamewallet.views.xlistview.XListView;

/**
 * 微钱包提现历史记录
 */
public class GetMoneyHistoryFragment extends SlicedNoodlesFragment {
    XListView listView;
    WxRecordAdapter adapter;
    private XListView.XListViewListener listener = new IncomeHistoryListener(this);

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_get_money_history, null);
        initViews(contentView);
        // initViews must run before this call, because loadData reads adapter.
        loadData(contentView.getContext(), true);
        return contentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        actionBar.setTitle(getResources().getString(R.string.wallet_get_money_history));
    }

    @Override
    protected void onLoadingPageAttached(Context context) {
        super.onLoadingPageAttached(context);
        // Each time the base class reports the loading page attached, the records are requested
        // again as a refresh.
        loadData(context, true);
    }

    private void initViews(final View view) {
        listView = (XListView) view.findViewById(R.id.wx_xlistview);
        // Both pull gestures are switched off here, although the listener is still installed
        // below.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(false);
        adapter = new WxRecordAdapter();
        listView.setAdapter(adapter);
        listView.setXListViewListener(listener);
    }

    void loadData(Context context, boolean refresh) {
        // Once rows are shown, later loads leave them visible instead of covering them with the
        // loading page.
        if (adapter.getCount() == 0) {
            showLoadingPage(R.id.wx_loading);
        }
        WalletApi.loadWithdrawRecords(context, new IncomeHistoryCallback(this, refresh));
    }
}
