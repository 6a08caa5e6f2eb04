/*
 * Shows the downloads still in progress, taken from the shared download manager, with an
 * action-bar icon that leads to the my-games screen. initViews builds the list, the adapter and
 * the change listener when the content view is created. onResume registers the listener so
 * DownloadStateListener3 can redraw rows as progress arrives, and onPause removes it again.
 * loadDownloadingList reads the current list on each call and either fills the adapter or shows an
 * empty-state message on the loading page.
 */
package com.galmenia.gamewallet.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.galmenia.gamewallet.R;
import com.galmenia.gamewallet.adapter.DownloadAdapter;
import com.galmenia.gamewallet.callback.SlicedNoodlesFragment;
import com.galmenia.gamewallet.download.DownloadManager;
import com.galmenia.gamewallet.model.AppInfo;
import com.galmenia.gamewallet.util.Analytics;

import java.util.List;

public class MyDownloadFragment extends SlicedNoodlesFragment {
    /**
     * Package-private so DownloadStateListener3 can look up rows by tag and refresh the adapter.
     */
    ListView                          listView;
    DownloadAdapter                   adapter;
    /**
     * Created in initViews and kept in a field, so the same instance that onResume adds is the one
     * onPause removes.
     */
    private DownloadManager.AppChangeListener downloadListener;

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mydownload, null);
        initViews(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        actionBar.setTitle(R.string.downloadmanager);
        ImageView imageView = new ImageView(view.getContext());
        imageView.setId(R.id.my_download);
        // The icon is a dp65 square with dp4 of bottom padding, built in code and handed to the
        // action bar.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.dp65),
                        getResources().getDimensionPixelSize(R.dimen.dp65));
        imageView.setPadding(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.dp4));
        imageView.setLayoutParams(params);
        imageView.setImageResource(R.drawable.iv_my_game);
        imageView.setOnClickListener(new MyDownloadClickListener(this));
        actionBar.addAction(imageView);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Adding the listener on each resume and removing it on each pause stops progress
        // callbacks while the screen is not active. notifyDataSetChanged then redraws rows whose
        // state changed in the meantime.
        DownloadManager.getInstance().addChangeListener(downloadListener);
        adapter.notifyDataSetChanged();
        Analytics.trackEvent(getActivity(), "12", "下载管理");
    }

    @Override
    public void onPause() {
        super.onPause();
        DownloadManager.getInstance().removeChangeListener(downloadListener);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onLoadingPageAttached(Context context) {
        super.onLoadingPageAttached(context);
        // The list is read again whenever the loading page attaches, so it reflects the download
        // manager's current state.
        loadDownloadingList();
    }

    private void initViews(View view) {
        downloadListener = createDownloadListener();
        listView = (ListView) view.findViewById(R.id.mydownloading_listview);
        adapter = new DownloadAdapter();
        listView.setAdapter(adapter);
        loadDownloadingList();
        adapter.setListener(new DownloadItemListener(this, view));
    }

    /**
     * Package-private and final so CancelDownloadListener can call it after removing a download.
     * It assumes the manager returns a non-null list. The loading page is always shown first; an
     * empty list leaves it up with the no-downloading text and keeps the old adapter items
     * underneath, while a non-empty list replaces the items and hides the page.
     */
    final void loadDownloadingList() {
        List<AppInfo> list = DownloadManager.getInstance().getDownloadingList();
        showLoadingPage(R.id.mydownload_loading);
        if (list.size() <= 0) {
            setLoadingState(R.string.no_downloading);
        } else {
            adapter.setItems(list);
            hideLoadingPage();
        }
    }

    private DownloadManager.AppChangeListener createDownloadListener() {
        return new DownloadStateListener3(this);
    }
}
