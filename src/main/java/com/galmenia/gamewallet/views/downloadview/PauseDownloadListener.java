/*
 * Finish callback for AppInfoStateView's reset animation. It pauses the download of the tagged
 * AppInfo, then clears updateLocked before calling refreshState, because refreshState returns
 * early while the lock is set.
 */
package com.galmenia.gamewallet.views.downloadview;

import com.galmenia.gamewallet.R;
import com.galmenia.gamewallet.download.DownloadManager;
import com.galmenia.gamewallet.model.AppInfo;
import com.galmenia.gamewallet.views.downloadbutton.ButtonActionListener;

class PauseDownloadListener implements ButtonActionListener {
	final AppInfoStateView owner;

	PauseDownloadListener(AppInfoStateView view) {
		owner = view;
	}

	@Override
	public void onFinished() {
		final AppInfo appInfo = (AppInfo) owner.getTag(R.id.tag_app);
		DownloadManager.getInstance().pauseDownload(owner.getContext(), appInfo);
		owner.updateLocked = false;
		owner.refreshState();
	}
}
