/*
 * Delayed task posted by the first bindAppInfo call. It reapplies the AppInfo captured at that
 * time, then makes the initially invisible view visible.
 */
package com.galmenia.gamewallet.views.downloadview;

import android.view.View;

import com.galmenia.gamewallet.model.AppInfo;

class ShowInfoRunnable implements Runnable {
	private final AppInfo appInfo;
	final AppInfoStateView stateView;

	ShowInfoRunnable(AppInfoStateView stateView, AppInfo appInfo) {
		this.stateView = stateView;
		this.appInfo = appInfo;
	}

	@Override
	public void run() {
		stateView.applyAppInfo(appInfo);
		stateView.setVisibility(View.VISIBLE);
	}
}
