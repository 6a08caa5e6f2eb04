/*
 * Reacts to each download change for the recommend list. Display, completed and installed states
 * refresh the whole adapter; other states update only the row whose view carries the app's
 * download URL as its tag, using the holder stored under R.id.viewholder. Each call then recounts
 * the manager's downloading list to set the download badge.
 */
package com.galmenia.gamewallet.ui.fragments;

import android.view.View;

import com.galmenia.gamewallet.R;
import com.galmenia.gamewallet.adapter.RecommendAdapter;
import com.galmenia.gamewallet.download.DownloadManager;
import com.galmenia.gamewallet.model.AppInfo;
import com.galmenia.gamewallet.model.DownloadState;

import java.util.List;

class DownloadStateListener implements DownloadManager.AppChangeListener {
    final RecommendFragment outer;

    DownloadStateListener(final RecommendFragment outer) {
        this.outer = outer;
    }

    @Override public void onAppChanged(final AppInfo info) {
        final int state = info.downloadStatus;
        if (state == DownloadState.DISPLAY.code || state == DownloadState.COMPLETED.code ||
                state == DownloadState.INSTALLED.code) {
            outer.adapter.notifyDataSetChanged();
        } else {
            // A null result means no row with that tag is in the list view, and nothing is
            // updated.
            final View v = outer.listView.findViewWithTag(info.downloadUrl);
            if (v != null) {
                final RecommendAdapter.RecommendViewHolder holder =
                    (RecommendAdapter.RecommendViewHolder) v.getTag(R.id.viewholder);
                holder.updateState(info);
            }
        }
        DownloadManager.getInstance().addChangeListener(outer.downloadListener);

        final List<AppInfo> downloadingList = DownloadManager.getInstance().getDownloadingList();
        // A null or empty list hides the badge; three downloads, for example, show it with the
        // text "3".
        if (downloadingList != null) {
            if (downloadingList.size() > 0) {
                outer.downloadCountView.setVisibility(View.VISIBLE);
                outer.downloadCountView.setText(Integer.toString(downloadingList.size()));
            } else {
                outer.downloadCountView.setVisibility(View.GONE);
            }
        } else {
            outer.downloadCountView.setVisibility(View.GONE);
        }
    }
}
