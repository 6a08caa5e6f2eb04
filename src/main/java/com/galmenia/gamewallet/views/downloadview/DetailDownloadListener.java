/*
 * Forwards DownloadManager change events to DetailDownloadButtonController. It redraws only when
 * the changed app has the same download URL as the one tagged on the button, and refreshButton
 * then retags the button with the changed instance.
 */
package com.galmenia.gamewallet.views.downloadview;

import android.text.TextUtils;

import com.galmenia.gamewallet.R;
import com.galmenia.gamewallet.download.DownloadManager;
import com.galmenia.gamewallet.model.AppInfo;

class DetailDownloadListener implements DownloadManager.AppChangeListener {
	final DetailDownloadButtonController controller;

	DetailDownloadListener(DetailDownloadButtonController controller) {
		this.controller = controller;
	}

	@Override
	public void onAppChanged(AppInfo changedApp) {
		AppInfo appInfo = (AppInfo) controller.button
				.getTag(R.id.tag_app);
		if (appInfo != null
				&& TextUtils.equals(appInfo.downloadUrl, changedApp.downloadUrl)) {
			controller.refreshButton(changedApp);
		}
	}
}
