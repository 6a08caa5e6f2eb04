/*
 * Finish callback for AppInfoStateView's fill animation. It starts the download of the tagged
 * AppInfo, then clears updateLocked before calling refreshState, so the view redraws from the
 * current status instead of returning early.
 */
package com.galmenia.gamewallet.views.downloadview;

import com.galmenia.gamewallet.R;
import com.galmenia.gamewallet.download.DownloadManager;
import com.galmenia.gamewallet.model.AppInfo;
import com.galmenia.gamewallet.views.downloadbutton.ButtonActionListener;

class StartDownloadListener implements ButtonActionListener {
	final AppInfoStateView owner;

	StartDownloadListener(AppInfoStateView view) {
		owner = view;
	}

	@Override
	public void onFinished() {
		final AppInfo appInfo = (AppInfo) owner.getTag(R.id.tag_app);
		DownloadManager.getInstance()
				.startDownload(owner.getContext(), appInfo);
		owner.updateLocked = false;
		owner.refreshState();
	}
}
