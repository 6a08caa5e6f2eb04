/*
 * Shows search results for the key from the fragment arguments in an XListView, loading pages of
 * 10 through WalletApi. initViews builds the adapter and listeners and asks the parent
 * SearchFragment to refresh its history. Data loads both when the loading page attaches and 200 ms
 * after the view is created. The download change listener is registered only between onResume and
 * onPause, and the adapter is redrawn at both points so rows match the current download state.
 */
package com.galmenia.gamewallet.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galmenia.gamewallet.R;
import com.galmenia.gamewallet.adapter.AppListAdapter;
import com.galmenia.gamewallet.download.DownloadManager;
import com.galmenia.gamewallet.download.WalletApi;
import com.galmenia.gamewallet.callback.SlicedNoodlesFragment;
import com.galmenia.gamewallet.views.xlistview.XListView;

public class SearchResultFragment extends SlicedNoodlesFragment {
    private String searchKey;
    XListView listView;
    AppListAdapter adapter;
    private XListView.XListViewListener refreshListener = new SearchResultRefreshListener(SearchResultFragment.this);
    private DownloadManager.AppChangeListener eventListener;

    @Override protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_searchresult, null);
        initViews(contentView);
        return contentView;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must be set; a missing key leaves searchKey null and it is passed to the
        // search as null.
        searchKey = getArguments().getString("search_key");
    }

    @Override public void onResume() {
        super.onResume();
        DownloadManager.getInstance().addChangeListener(eventListener);
        adapter.notifyDataSetChanged();
    }

    @Override public void onPause() {
        super.onPause();
        DownloadManager.getInstance().removeChangeListener(eventListener);
        adapter.notifyDataSetChanged();
    }

    private void initViews(View contentView) {
        // Requires a SearchFragment registered in the same fragment manager under its class name
        // as tag.
        SearchFragment parentFragment = (SearchFragment) getFragmentManager().findFragmentByTag(SearchFragment.class.getName());
        parentFragment.refreshHistory();
        // The download listener must be set here, before onResume registers it.
        eventListener = createDownloadListener();
        listView = (XListView) contentView.findViewById(R.id.search_result_xlistview);
        adapter = new AppListAdapter();
        listView.setAdapter(adapter);
        listView.setXListViewListener(refreshListener);
        adapter.setItemListener(new SearchResultItemListener(SearchResultFragment.this));
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        actionBar.setTitle(getResources().getString(R.string.search_result));
        new Handler().postDelayed(new DelayedRefreshRunnable(SearchResultFragment.this, view), 200L);
    }

    @Override protected void onLoadingPageAttached(Context context) {
        super.onLoadingPageAttached(context);
        loadData(context, true);
    }

    void loadData(Context context, boolean refresh) {
        // The loading page appears only when nothing is listed, so refreshing a filled list keeps
        // its rows visible.
        if (adapter.getCount() == 0) {
            showLoadingPage(R.id.search_result_loading);
        }
        // A refresh starts at 0; a load-more starts after the current rows, for example offset 20
        // when 20 rows are shown.
        int offset = refresh ? 0 : adapter.getCount();
        WalletApi.searchGames(context, offset, 10, searchKey, new SearchCallback(SearchResultFragment.this, refresh));
    }

    private DownloadManager.AppChangeListener createDownloadListener() {
        return new DownloadStateListener2(SearchResultFragment.this);
    }
}
