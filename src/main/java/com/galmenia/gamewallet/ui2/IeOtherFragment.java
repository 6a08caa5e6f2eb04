/*
 * Inflates the layout named by getLayoutId. setupContentView then attaches an IeRecordAdapter to
 * an XListView and requests loadOtherRecords as a refresh. OtherDataCallback writes results back
 * through the package-visible adapter and listView fields, and OtherListener converts list
 * gestures into loadData calls.
 */
package com.galmenia.gamewallet.ui2;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.galmenia.gamewallet.R;
import com.galmenia.gamewallet.adapter.IeRecordAdapter;
import com.galmenia.gamewallet.download.WalletApi;
import com.galmenia.gamewallet.callback.InflatedLayoutFragment;
import com.galmenia.gamewallet.views.xlistview.XListView;

/**
 * Tab 2 of the income and expenditure pager; lists the records from loadOtherRecords.
 */
public class IeOtherFragment extends InflatedLayoutFragment {
    XListView listView;
    IeRecordAdapter adapter;
    private XListView.XListViewListener listener = new OtherListener(this);

    @Override
    protected void setupContentView(View contentView, Bundle savedInstanceState) {
        // initViews has to precede loadData, which reads adapter.
        initViews(contentView);
        loadData(contentView.getContext(), true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ie_other;
    }

    @Override
    protected void onLoadingPageAttached(Context context) {
        super.onLoadingPageAttached(context);
        // Repeats the request as a refresh every time the base class reports the loading page
        // attached.
        loadData(context, true);
    }

    private void initViews(final View view) {
        listView = (XListView) view.findViewById(R.id.recommend_xlistview);
        // Both pull gestures are turned off here, while OtherListener is still registered.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(false);
        adapter = new IeRecordAdapter();
        listView.setAdapter(adapter);
        listView.setXListViewListener(listener);
    }

    void loadData(Context context, boolean refresh) {
        // The loading page is shown only for an empty adapter, leaving existing rows on screen
        // during reloads.
        if (adapter.getCount() == 0) {
            showLoadingPage(R.id.recommend_loading_layout);
        }
        WalletApi.loadOtherRecords(context, new OtherDataCallback(this, refresh));
    }
}
