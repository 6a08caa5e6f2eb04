/*
 * Callback contract through which DownloadManager and its DownloadCallback report each download by
 * key: start, progress, completion, pause, deletion, error status, notification updates, duplicate
 * starts and existing files. Observers are registered with DownloadManager.addObserver.
 * Implementers must provide every method, including the deprecated ones, because none has a
 * default body.
 */
package com.galmenia.gamewallet.download2;

import android.app.Notification;
import android.content.Context;

/**
 * download status observer
 */
public interface DownloadObserver {

	/**
	 * start download
	 */
	void onStarted(Context context, String key, String filePath);

	/**
	 * download progress
	 */
	void onProgress(Context context, String key, String fileName, float percent, long done, long total, float speed,
			long remaining);

	/**
	 * download completed
	 */
	void onDone(Context context, String key, String fileName, String filePath);

	/**
	 * download paused
	 */
	void onPaused(Context context, String key, long downloaded, String filePath);

	/**
	 * download deleted
	 */
	void onDeleted(Context context, String key, String filePath);

	/**
	 * download error status
	 */
	void onStatus(Context context, String key, int code, String message);

	/**
	 * notify notification data update
	 */
	void onNotify(Context context, String key, Notification notification);

	/**
	 * download already running
	 */
	void onAlreadyRunning(Context context, String key);

	/**
	 * file exists
	 */
	void onExists(Context context, String key, String filePath);

	/**
	 * None of the deprecated methods below is called by DownloadManager or DownloadCallback.
	 */
	@Deprecated
	void onRemoved(String key);

	@Deprecated
	void onFailure(Context context, String key, String reason);

	@Deprecated
	void onNotificationUpdate(Context context, String key, String fileName, Notification notification);

	@Deprecated
	void onPausedChanged(String key, boolean paused);

	@Deprecated
	void onStatusCode(Context context, String key, int statusCode);

	@Deprecated
	void onCodeUpdate(Context context, String key, int code);

	@Deprecated
	void onAllCleared();

}
