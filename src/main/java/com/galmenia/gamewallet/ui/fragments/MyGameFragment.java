/*
 * Shows the download history from the shared download manager, with rows that open an app's detail
 * page. The views, adapter and change listener are built when the content view is created. The
 * listener is added in onResume and removed in onPause, so MyGameStateListener updates rows only
 * while the screen is active. loadHistoryList reads the history on each call and either fills the
 * adapter or shows the no-history message.
 */
package com.galmenia.gamewallet.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.galmenia.gamewallet.R;
import com.galmenia.gamewallet.adapter.MyGameAdapter;
import com.galmenia.gamewallet.callback.SlicedNoodlesFragment;
import com.galmenia.gamewallet.download.DownloadManager;
import com.galmenia.gamewallet.model.AppInfo;

import java.util.List;

public class MyGameFragment extends SlicedNoodlesFragment {

    ListView                          listView;
    MyGameAdapter                     adapter;
    /**
     * Kept in a field so the instance registered in onResume is the one removed in onPause.
     */
    private DownloadManager.AppChangeListener gameListener;

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mygame, null);
        initViews(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        actionBar.setTitle(R.string.my_game);
    }

    @Override
    public void onResume() {
        super.onResume();
        DownloadManager.getInstance().addChangeListener(gameListener);
        // Redrawing after re-registering picks up status changes that happened while the listener
        // was removed.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onPause() {
        super.onPause();
        DownloadManager.getInstance().removeChangeListener(gameListener);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onLoadingPageAttached(Context context) {
        super.onLoadingPageAttached(context);
        loadHistoryList();
    }

    private void initViews(View view) {
        gameListener = createGameListener();
        listView = (ListView) view.findViewById(R.id.mygame_listview);
        adapter = new MyGameAdapter();
        listView.setAdapter(adapter);
        adapter.setListener(new MyGameItemListener(this));
        loadHistoryList();
    }

    /**
     * The loading page is shown first. An empty list leaves it up with the no-history text and
     * does not clear earlier adapter items; a non-empty list replaces the items and hides the
     * page.
     */
    private void loadHistoryList() {
        List<AppInfo> list = DownloadManager.getInstance().getHistoryList();
        showLoadingPage(R.id.mygame_loading);
        if (list.size() <= 0) {
            setLoadingState(R.string.no_history);
        } else {
            adapter.setItems(list);
            hideLoadingPage();
        }
    }

    private DownloadManager.AppChangeListener createGameListener() {
        return new MyGameStateListener(this);
    }
}
