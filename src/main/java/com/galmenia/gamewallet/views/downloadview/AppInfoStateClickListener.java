/*
 * Handles taps on both areas of an AppInfoStateView. It reads the AppInfo stored on the owner
 * under R.id.tag_app and picks an action from its downloadStatus and the tapped area's id.
 * Starting and pausing go through the owner's button animations, whose finish listeners call
 * DownloadManager, while install and launch are called directly.
 */
package com.galmenia.gamewallet.views.downloadview;

import android.view.View;

import com.galmenia.gamewallet.R;
import com.galmenia.gamewallet.download.DownloadManager;
import com.galmenia.gamewallet.model.AppInfo;
import com.galmenia.gamewallet.model.DownloadState;
import com.galmenia.gamewallet.util.Analytics;
import com.galmenia.gamewallet.util.AppUtils;
import com.galmenia.gamewallet.util.AppUtils2;
import com.galmenia.gamewallet.util.DialogFactory;
import com.galmenia.gamewallet.util.SessionStore;

class AppInfoStateClickListener implements View.OnClickListener {
	final AppInfoStateView owner;

	AppInfoStateClickListener(AppInfoStateView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(final View v) {
		// Taps that AppUtils.isFastClick flags are dropped before any state is read.
		if (AppUtils.isFastClick()) {
			return;
		}
		AppInfo appInfo = (AppInfo) owner.getTag(R.id.tag_app);
		switch (v.getId()) {
		case R.id.nomal_state_layout:
			// 非下载状态
			if (appInfo.downloadStatus != DownloadState.DOWNLOADING.code) {
				if (appInfo.downloadStatus == DownloadState.COMPLETED.code) {
					DownloadManager.getInstance().installDownloadedApk(v.getContext(),
							appInfo);
					Analytics.trackEvent(owner.getContext(), "5", "安装");
				} else {
					if (appInfo.downloadStatus == DownloadState.INSTALLED.code) {
						try {
							AppUtils2.launchApp(v.getContext(),
									appInfo.packageName);
							Analytics.trackEvent(owner.getContext(), "4",
									"打开游戏");
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {
						Analytics.trackEvent(owner.getContext(), "2",
								"下载");
						// When a prompt is needed, the fill animation waits until the dialog's
						// download callback runs ResumeAfterNetworkListener.
						if (!SessionStore.canDownloadWithoutPrompt(owner.getContext())) {
							DialogFactory.showDownloadTips(owner.getContext(),
									new ResumeAfterNetworkListener(this));
						} else {
							owner.playButtonFill();
						}
					}
				}
			}
			break;
		case R.id.download_state_layout:
			// 下载状态
			if (appInfo.downloadStatus == DownloadState.DOWNLOADING.code) {
				// The pause is deferred: PauseDownloadListener calls pauseDownload once the reset
				// animation ends.
				owner.playButtonReset();
				Analytics.trackEvent(owner.getContext(), "3", "暂停下载");
			} else if (appInfo.downloadStatus == DownloadState.COMPLETED.code) {
				DownloadManager.getInstance().installDownloadedApk(v.getContext(),
						appInfo);
			} else if (appInfo.downloadStatus == DownloadState.INSTALLED.code) {
				try {
					AppUtils2.launchApp(v.getContext(), appInfo.packageName);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;
		}
	}
}
