/*
 * Reacts to download status events for the download-management list, either redrawing one row in
 * place or refreshing the whole list.
 */
package com.galmenia.gamewallet.ui.fragments;

import android.view.View;

import com.galmenia.gamewallet.R;
import com.galmenia.gamewallet.adapter.DownloadAdapter;
import com.galmenia.gamewallet.download.DownloadManager;
import com.galmenia.gamewallet.model.AppInfo;
import com.galmenia.gamewallet.model.DownloadState;

class DownloadStateListener3 implements DownloadManager.AppChangeListener {

    final MyDownloadFragment fragment;

    DownloadStateListener3(MyDownloadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAppChanged(AppInfo appInfo) {
        int status = appInfo.downloadStatus;

        // Statuses other than displayed, completed and installed update only the visible row. That
        // row is found by its download URL tag and redrawn through the view holder stored under
        // R.id.viewholder; an off-screen row yields null and is skipped. The three listed statuses
        // refresh the whole adapter.
        if (status != DownloadState.DISPLAY.code
                && status != DownloadState.COMPLETED.code
                && status != DownloadState.INSTALLED.code) {
            View v = fragment.listView.findViewWithTag(appInfo.downloadUrl);
            if (v != null) {
                ((DownloadAdapter.DownloadViewHolder) v.getTag(R.id.viewholder)).updateState(appInfo);
            }
        } else {
            fragment.adapter.notifyDataSetChanged();
        }
    }
};
