/*
 * Dialog callback that runs once the download prompt is accepted. It starts AppInfoStateView's
 * fill animation through the click listener's owner, and that animation in turn starts the
 * download.
 */
package com.galmenia.gamewallet.views.downloadview;

import com.galmenia.gamewallet.util.DialogFactory;

class ResumeAfterNetworkListener implements DialogFactory.DownloadListener {
	final AppInfoStateClickListener clickListener;

	ResumeAfterNetworkListener(AppInfoStateClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public void onDownloadClick() {
		clickListener.owner.playButtonFill();
	}
}
