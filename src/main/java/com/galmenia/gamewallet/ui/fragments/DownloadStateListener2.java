/*
 * Keeps search result rows in step with download manager changes for each app. Display, completed
 * and installed states redraw the whole list. Any other state updates only the row tagged with the
 * app's download URL.
 */
package com.galmenia.gamewallet.ui.fragments;

import android.view.View;

import com.galmenia.gamewallet.R;
import com.galmenia.gamewallet.adapter.AppListAdapter;
import com.galmenia.gamewallet.download.DownloadManager;
import com.galmenia.gamewallet.model.AppInfo;
import com.galmenia.gamewallet.model.DownloadState;

class DownloadStateListener2 implements DownloadManager.AppChangeListener {
  final SearchResultFragment owner;
DownloadStateListener2(SearchResultFragment searchResultFragment) {
		owner = searchResultFragment;
	}
@Override
public void onAppChanged(AppInfo appInfo) {
    int downloadStatus = appInfo.downloadStatus;
    if (downloadStatus == DownloadState.DISPLAY.code || downloadStatus == DownloadState.COMPLETED.code || downloadStatus == DownloadState.INSTALLED.code) {
    	owner.adapter.notifyDataSetChanged();
        } else {
    	// A row that is not on screen has no matching view, so nothing is done and the adapter
    	// redraws it when next bound.
    	View view = owner.listView.findViewWithTag(appInfo.downloadUrl);
            if (view != null) {
                ((AppListAdapter.AppViewHolder) view.getTag(R.id.viewholder)).updateState(appInfo);
            }
        }
    }
}
