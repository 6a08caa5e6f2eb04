/*
 * Dialog callback for the detail button that runs once the download prompt is accepted. It starts
 * the download of the AppInfo captured at tap time, using the context of the view captured with
 * it.
 */
package com.galmenia.gamewallet.views.downloadview;

import android.view.View;

import com.galmenia.gamewallet.download.DownloadManager;
import com.galmenia.gamewallet.model.AppInfo;
import com.galmenia.gamewallet.util.DialogFactory;

class StartDownloadCallback implements DialogFactory.DownloadListener {
	final DetailButtonClickListener listener;
	private final View view;
	private final AppInfo appInfo;

	StartDownloadCallback(DetailButtonClickListener listener, View v,
			AppInfo appInfo) {
		this.listener = listener;
		this.view = v;
		this.appInfo = appInfo;
	}

	@Override
	public void onDownloadClick() {
		DownloadManager.getInstance().startDownload(view.getContext(), appInfo);
	}
}
