/*
 * Applies download status changes to the my-games list while this listener is registered with the
 * download manager.
 */
package com.galmenia.gamewallet.ui.fragments;

import android.view.View;

import com.galmenia.gamewallet.R;
import com.galmenia.gamewallet.adapter.MyGameAdapter;
import com.galmenia.gamewallet.download.DownloadManager;
import com.galmenia.gamewallet.model.AppInfo;
import com.galmenia.gamewallet.model.DownloadState;

class MyGameStateListener implements DownloadManager.AppChangeListener {

    final MyGameFragment fragment;

    MyGameStateListener(MyGameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAppChanged(AppInfo appInfo) {
        int status = appInfo.downloadStatus;

        // Statuses other than displayed, completed and installed update just the matching visible
        // row. That row is found by its download URL tag and redrawn through the view holder
        // stored under R.id.viewholder; an off-screen row is skipped. The three listed statuses
        // refresh the whole adapter.
        if (status != DownloadState.DISPLAY.code
                && status != DownloadState.COMPLETED.code
                && status != DownloadState.INSTALLED.code) {
            View v = fragment.listView.findViewWithTag(appInfo.downloadUrl);
            if (v != null) {
                ((MyGameAdapter.GameViewHolder) v.getTag(R.id.viewholder)).updateState(appInfo);
            }
        } else {
            fragment.adapter.notifyDataSetChanged();
        }
    }
};
