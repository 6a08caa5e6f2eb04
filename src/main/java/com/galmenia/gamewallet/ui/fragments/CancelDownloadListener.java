/*
 * Handles the confirm dialog for cancelling a download in progress. On confirm it removes the
 * download through the shared download manager, reloads the owning fragment's downloading list and
 * records an analytics event; cancelling does nothing.
 */
package com.galmenia.gamewallet.ui.fragments;

import android.view.View;

import com.galmenia.gamewallet.download.DownloadManager;
import com.galmenia.gamewallet.model.AppInfo;
import com.galmenia.gamewallet.util.Analytics;
import com.galmenia.gamewallet.util.DialogFactory;

class CancelDownloadListener implements DialogFactory.TwoButtonListener {

    final DownloadItemListener listener;
    private final View         view;
    private final AppInfo      item;

    CancelDownloadListener(DownloadItemListener listener, View view, AppInfo item) {
        this.listener = listener;
        this.view = view;
        this.item = item;
    }

    @Override
    public void onConfirm() {
        // The confirm button cancels the download; the final true is passed through to
        // dismissDownload.
        DownloadManager.getInstance().dismissDownload(view.getContext(), item, true);
        // Reloading afterwards drops the removed entry from the list. If it was the last one, the
        // page switches to its empty state.
        listener.fragment.loadDownloadingList();
        Analytics.trackEvent(listener.fragment.getActivity(), "6", "删除下载中");
    }

    @Override
    public void onCancel() {
    }
}
