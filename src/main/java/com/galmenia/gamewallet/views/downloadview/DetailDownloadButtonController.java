/*
 * Drives the download button on a game detail screen. bind must be called first, to find the
 * ProgressView, wire the click listener and load the state drawables. attach then registers a
 * DownloadManager change listener and redraws any AppInfo already on the button, and detach
 * unregisters it. updateInfo reconciles an AppInfo with stored download and install data, and
 * refreshButton renders it and stores it as the R.id.tag_app tag that both listeners read.
 */
package com.galmenia.gamewallet.views.downloadview;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.galmenia.gamewallet.R;
import com.galmenia.gamewallet.download.DownloadManager;
import com.galmenia.gamewallet.download.InstalledAppManager;
import com.galmenia.gamewallet.model.AppInfo;
import com.galmenia.gamewallet.model.DownloadState;

import java.util.List;

/**
 * 游戏详情界面的下载按钮
 * 
 * 
 */
public class DetailDownloadButtonController {

	private DownloadManager.AppChangeListener downloadListener;
	/**
	 * Package-private so that DetailButtonClickListener and DetailDownloadListener can read its
	 * tag.
	 */
	ProgressView button;
	private Drawable installedDrawable;
	private Drawable completedDrawable;
	private Drawable normalDrawable;
	private Drawable pauseDrawable;
	private Drawable runningDrawable;

	/**
	 * Calling this before bind would use a null button and a null listener.
	 */
	public void attach() {
		DownloadManager.getInstance().addChangeListener(downloadListener);
		final AppInfo appInfo = (AppInfo) button.getTag(R.id.tag_app);
		if (appInfo != null) {
			updateInfo(appInfo);
		}
	}

	public void detach() {
		DownloadManager.getInstance().removeChangeListener(downloadListener);
	}

	public void bind(View v) {
		// The listener is created here, so attach and detach act on the instance made by the
		// latest bind.
		downloadListener = createDownloadListener();
		View.OnClickListener clickListener = createClickListener();
		button = (ProgressView) v.findViewById(R.id.detail_download_button);
		// The plain tag holds the button's id, which DetailButtonClickListener switches on; the
		// AppInfo is kept under the separate R.id.tag_app key.
		button.setTag(R.id.detail_download_button);
		button.setOnClickListener(clickListener);
		
		runningDrawable = button
				.getContext()
				.getResources()
				.getDrawable(R.drawable.progress_detail_download_running);
		
		pauseDrawable = button
				.getContext()
				.getResources()
				.getDrawable(R.drawable.progress_detail_download_pause);
		normalDrawable = button
				.getContext()
				.getResources()
				.getDrawable(R.drawable.progress_detail_download_normal);
		installedDrawable = button
				.getContext()
				.getResources()
				.getDrawable(R.drawable.progress_detail_download_installed);
		completedDrawable = button
				.getContext()
				.getResources()
				.getDrawable(R.drawable.progress_detail_download_completed);
		button.setDrawable(
				button.getContext().getResources()
						.getDrawable(R.drawable.progress_detail_download_backgourd),
				normalDrawable);
	}

	private View.OnClickListener createClickListener() {
		return new DetailButtonClickListener(this);
	}

	public void updateInfo(AppInfo appInfo) {
		final AppInfo existed = DownloadManager.getInstance().findByUrl(
				appInfo.downloadUrl);
		// A DownloadManager record takes precedence. The installed check runs only when there is
		// no record, and if the app is not installed the status passed in is kept.
		if (existed != null) {
			appInfo.downloadStatus = existed.downloadStatus;
			appInfo.progress = existed.progress;
			appInfo.filePath = existed.filePath;
		} else {
			AppInfo installedApp = InstalledAppManager.getInstance()
					.getInstalledApp(button.getContext(), appInfo.packageName);
			List<String> installed = DownloadManager.getInstance()
					.loadInstalledPackages(button.getContext());
			appInfo.downloadStatus = installedApp != null
					&& installed.contains(appInfo.packageName) ? DownloadState.INSTALLED.code
					: appInfo.downloadStatus;
		}
		refreshButton(appInfo);
	}

	final void refreshButton(AppInfo appInfo) {
		// The tag is set before drawing so that taps and change events see the latest AppInfo.
		button.setTag(R.id.tag_app, appInfo);
		DownloadState state = DownloadState.fromCode(appInfo.downloadStatus);
		if (state == DownloadState.DOWNLOADING) {
			// The drawable is swapped only when it differs, so repeated refreshes during a
			// download keep the same drawable instance.
			if (button.getProgressDrawable() != runningDrawable) {
				button.setProgressDrawable(runningDrawable);
			}
			button.setTextColor(0xffffffff);
			// The label shows one decimal place, so a progress of 42.5 reads 42.5%.
			button.setProgress(appInfo.progress,
					String.format("%1$.1f%%", appInfo.progress));
		} else if (state == DownloadState.PAUSE) {
			button.setTextColor(0xffffffff);
			button.setProgressDrawable(pauseDrawable);
			button.setProgress(appInfo.progress, state.action);
		} else if (state == DownloadState.INSTALLED) {
			button.setTextColor(0xffffffff);
			button.setProgressDrawable(installedDrawable);
			// The installed, completed and default states fill the bar to 100 and show
			// state.action, while pause keeps the stored progress.
			button.setProgress(100, state.action);
		} else if (state == DownloadState.COMPLETED) {
			button.setTextColor(0xffffffff);
			button.setProgressDrawable(completedDrawable);
			button.setProgress(100, state.action);
		} else {
			button.setTextColor(0xffffffff);
			button.setProgressDrawable(normalDrawable);
			button.setProgress(100, state.action);
		}
	}

	private DownloadManager.AppChangeListener createDownloadListener() {
		return new DetailDownloadListener(this);
	}
}
