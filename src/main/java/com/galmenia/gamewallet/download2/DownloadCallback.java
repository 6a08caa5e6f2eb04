/*
 * Receives the download engine's events for each running call and turns them into task-state
 * updates, observer callbacks and notification refreshes on the shared DownloadManager. Every
 * handler first asks the manager whether the reporting call is still the one stored for its key,
 * so events from a stopped or replaced call change nothing. A successful start marks the task
 * active, progress events record speed, remaining time and percentage, completion renames the
 * temporary file, and errors other than a user stop remove the task.
 */
package com.galmenia.gamewallet.download2;

import android.content.Context;

import com.galmenia.gamewallet.util.download.core.AbstractDownloadCallback;
import com.galmenia.gamewallet.util.download.core.DownloadCall;
import com.galmenia.gamewallet.util.download.core.DownloadTask;
import com.galmenia.gamewallet.util.download.error.DownloadError;
import com.galmenia.gamewallet.util.download.error.DownloadException;
import com.galmenia.gamewallet.util.net.LogUtil;

import java.io.File;

class DownloadCallback extends AbstractDownloadCallback<File> {

	/**
	 * Shared manager whose tasks map and observers list every handler reads and writes; the
	 * manager passes itself in when it creates this callback.
	 */
	final DownloadManager manager;

	DownloadCallback(DownloadManager manager) {
		this.manager = manager;
	}

	@Override
	public void onSuccess(Context context, DownloadCall<File> call, String key, String filePath) {
		if (manager.isCurrentTask(call, key)) {
			DownloadTask<File> task = manager.tasks.get(key);
			task.status = DownloadManager.STATUS_ACTIVE;
			task.filePath = filePath;
			// Starting the clock here means updateNotification posts nothing until notifyInterval
			// milliseconds have passed since the start.
			task.lastUpdate = System.currentTimeMillis();
			for (DownloadObserver observer : manager.observers) {
				observer.onStarted(context, key, filePath);
			}
		}
	}

	@Override
	public void onProgress(Context context, DownloadCall<File> call, String key, long total, long finished,
			float speed, long leftTime) {
		// Percentage from bytes, computed before the current-task check: 512 of 2048 finished
		// gives 25.0.
		float progress = (float) finished / total * 100;
		if (manager.isCurrentTask(call, key)) {
			DownloadTask<File> task = manager.tasks.get(key);
			task.speed = speed;
			task.remaining = leftTime;
			task.progress = progress;

			for (DownloadObserver observer : manager.observers) {
				observer.onProgress(context, key, manager.tasks.get(key).fileName, progress, finished, total, speed,
						leftTime);
			}

			// lastUpdate only moves when a notification was actually posted, so skipped updates
			// keep counting toward the next interval.
			if (manager.updateNotification(context, key, task.lastUpdate, false)) {
				task.lastUpdate = System.currentTimeMillis();
			}
		}
	}

	@Override
	public void onComplete(Context context, DownloadCall<File> call, String key, File file, long totalSize) {
		// A call that is not current is dropped. A length mismatch is reported as
		// ERROR_FILE_LENGTH. The task is removed by key in every other branch.
		if (!manager.isCurrentTask(call, key)) {
			return;
		}
		if (file.length() == totalSize) {
			DownloadTask<File> task = manager.tasks.get(key);
			if (manager.renameTempFile(task, file)) {
				for (DownloadObserver observer : manager.observers) {
					observer.onDone(context, key, manager.tasks.get(key).fileName, manager.resolveFilePath(key));
				}
				// A lastUpdate of 0 makes the elapsed time exceed notifyInterval, so the final
				// notification posts at once, before removeTask below drops the task that
				// updateNotification looks up.
				manager.updateNotification(context, key, 0, false);
			} else {
				manager.notifyError(context, key, DownloadError.ERROR_FILE_RENAME_FAILED);
			}
		} else {
			manager.notifyError(context, key, DownloadError.ERROR_FILE_LENGTH);
		}
		manager.removeTask(key);
	}

	@Override
	public void onError(Context context, DownloadCall<File> call, String key, Throwable t) {
		if (manager.isCurrentTask(call, key)) {
			DownloadException exception = (DownloadException) t;
			LogUtil.logDownload("onFailure =" + key + "  " + exception.getMessage());
			// Errors carrying the USER_SOTP code are neither reported to observers nor cause the
			// task to be removed here.
			if (exception.getCode() != DownloadError.USER_SOTP.code) {
				manager.notifyError(context, key, exception.getError());
				manager.removeTask(key);
			}
		}
	}

}
