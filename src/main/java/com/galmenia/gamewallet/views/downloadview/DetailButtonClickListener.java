/*
 * Handles taps on the detail-screen ProgressView. It reads the AppInfo stored on the controller's
 * button and then pauses, installs, launches or starts the download according to downloadStatus,
 * calling DownloadManager directly without animations.
 */
package com.galmenia.gamewallet.views.downloadview;

import android.view.View;

import com.galmenia.gamewallet.R;
import com.galmenia.gamewallet.download.DownloadManager;
import com.galmenia.gamewallet.model.AppInfo;
import com.galmenia.gamewallet.model.DownloadState;
import com.galmenia.gamewallet.util.AppUtils2;
import com.galmenia.gamewallet.util.DialogFactory;
import com.galmenia.gamewallet.util.SessionStore;

class DetailButtonClickListener implements View.OnClickListener {
	final DetailDownloadButtonController controller;

	DetailButtonClickListener(DetailDownloadButtonController controller) {
		this.controller = controller;
	}

	@Override
	public void onClick(View v) {
		AppInfo appInfo = (AppInfo) controller.button
				.getTag(R.id.tag_app);
		// Taps are ignored until updateInfo or refreshButton has tagged the button.
		if (appInfo == null) {
			return;
		}
		// Relies on bind having set the button's plain tag to its own resource id.
		switch ((Integer) v.getTag()) {
		case R.id.detail_download_button:
			if (appInfo.downloadStatus == DownloadState.DOWNLOADING.code) {
				DownloadManager.getInstance().pauseDownload(v.getContext(),
						appInfo);
			} else if (appInfo.downloadStatus == DownloadState.COMPLETED.code) {
				DownloadManager.getInstance().installDownloadedApk(v.getContext(),
						appInfo);
			} else if (appInfo.downloadStatus == DownloadState.INSTALLED.code) {
				try {
					AppUtils2.launchApp(v.getContext(), appInfo.packageName);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				// When a prompt is needed, startDownload is deferred to StartDownloadCallback,
				// which the dialog invokes.
				if (!SessionStore.canDownloadWithoutPrompt(v.getContext())) {
					DialogFactory.showDownloadTips(v.getContext(),
							new StartDownloadCallback(this, v, appInfo));
				} else {
					DownloadManager.getInstance().startDownload(v.getContext(),
							appInfo);
				}
			}
			break;
		}
	}
}
