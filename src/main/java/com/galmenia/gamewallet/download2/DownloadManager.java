/*
 * Keeps a process-wide registry of file downloads keyed by caller-chosen keys, schedules them
 * through a DownloadScheduler, and fans their events out to registered DownloadObservers and
 * status-bar notifications. The tasks map and the ordered taskKeys list change together, only
 * through putTask and removeTask, and the DownloadCallback created here reports each call's
 * progress back into that map. Files are written under downloadPath with a .tmp suffix and renamed
 * on completion. The download path is resolved on first start if setDownloadPath was never called,
 * and the public methods that start, stop or cancel tasks are synchronized on the singleton.
 */
package com.galmenia.gamewallet.download2;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.galmenia.gamewallet.util.download.core.AbstractDownloadCallback;
import com.galmenia.gamewallet.util.download.core.DownloadCall;
import com.galmenia.gamewallet.util.download.core.DownloadScheduler;
import com.galmenia.gamewallet.util.download.core.DownloadTask;
import com.galmenia.gamewallet.util.download.error.DownloadError;
import com.galmenia.gamewallet.util.net.LogUtil;
import com.galmenia.gamewallet.util.net.NetworkUtil;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class DownloadManager {

	private static DownloadManager instance;
	/**
	 * Two-decimal format shared by speed strings and the notification percentage; values below 1
	 * print without a leading zero, so 0.5 becomes ".50".
	 */
	private DecimalFormat speedFormat = new DecimalFormat("#.00");
	/**
	 * Absolute directory ending in '/', so file names are appended directly; null until
	 * setDownloadPath runs.
	 */
	private String downloadPath;
	public static final String TEMP_SUFFIX = ".tmp";
	/**
	 * -1 means not yet probed, 0 means no progress bar was found so none is updated, and a
	 * positive value is the view id set on notifications.
	 */
	private int progressBarId = -1;
	/**
	 * Minimum milliseconds between notification posts for one task; setNotifyInterval can only
	 * raise it.
	 */
	private int notifyInterval = 1000;
	private int notifyMinInterval = 1000;
	private AbstractDownloadCallback<File> callback = new DownloadCallback(this);

	ConcurrentHashMap<String, DownloadTask<File>> tasks = new ConcurrentHashMap<String, DownloadTask<File>>();
	private DownloadScheduler scheduler = new DownloadScheduler();
	List<DownloadObserver> observers = Collections.synchronizedList(new LinkedList<DownloadObserver>());
	/**
	 * Keys in start order, which the map lacks; snapshotTasks and stopAll walk this list.
	 */
	private List<String> taskKeys = Collections.synchronizedList(new ArrayList<String>());

	public static final int STATUS_INACTIVE = 0;
	public static final int STATUS_ACTIVE = 1;

	private DownloadManager() {
	}

	/**
	 * Lazily creates the single instance; synchronized so concurrent first calls share one object.
	 */
	public synchronized static DownloadManager getInstance() {
		if (instance == null) {
			instance = new DownloadManager();
		}
		return instance;
	}

	/**
	 * set all paused or resume
	 */
	public synchronized void setAllPaused(boolean paused) {
		// Pauses or resumes every tracked call without removing tasks, so later events still match
		// their keys.
		for (DownloadTask<File> task : tasks.values()) {
			task.call.setPaused(paused);
		}
	}

	/**
	 * format download speed
	 */
	public String formatSpeed(float speed) {
		// Speeds of zero or below give an empty string; 1536 bytes per second is above 1024 and
		// shows as 1.50 KB/s.
		String result = "";
		if (speed > 1024.0f * 1024) {
			result = speedFormat.format(speed / 1024.0f / 1024) + " MB/s";
		} else if (speed > 1024.0f) {
			result = speedFormat.format(speed / 1024.0f) + " KB/s";
		} else if (speed > 0) {
			result = speedFormat.format(speed) + " B/s";
		}
		return result;
	}

	private boolean isStorageMounted() {
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}

	void removeTask(String key) {
		tasks.remove(key);
		taskKeys.remove(key);
	}

	private void putTask(String key, DownloadTask<File> task) {
		tasks.put(key, task);
		taskKeys.add(key);
	}

	/**
	 * set download path
	 */
	public void setDownloadPath(Context context, String downloadPath) {
		// A relative name such as "games" becomes "/games/" so it joins onto the external storage
		// root.
		if (!TextUtils.isEmpty(downloadPath)) {
			if (!downloadPath.startsWith("/")) {
				downloadPath = "/" + downloadPath;
			}
			if (!downloadPath.endsWith("/")) {
				downloadPath += "/";
			}
		}

		if (isStorageMounted()) {
			File dir = null;
			File file = Environment.getExternalStorageDirectory();
			// With no custom path, the app's external cache download folder is used.
			if (TextUtils.isEmpty(downloadPath)) {
				dir = new File(context.getExternalCacheDir() + "/download/");
			} else {
				dir = new File(file.getAbsolutePath() + downloadPath);
			}
			if (!dir.isDirectory()) {
				dir.mkdirs();
			}
			this.downloadPath = dir.getAbsolutePath();
		} else {
			// Without mounted external storage the custom path is ignored and the app's files
			// directory is used.
			this.downloadPath = context.getFilesDir().getAbsolutePath() + "/download/";
		}

		// getAbsolutePath drops the trailing slash, so it is restored for later concatenation.
		if (!this.downloadPath.endsWith("/")) {
			this.downloadPath += "/";
		}
	}

	public String getDownloadPath(Context context) {
		if (TextUtils.isEmpty(downloadPath)) {
			setDownloadPath(context, null);
		}
		return downloadPath;
	}

	public synchronized void addObserver(DownloadObserver observer) {
		// Null and duplicate observers are ignored, so each registered observer gets one call per
		// event.
		if (observer != null && !observers.contains(observer)) {
			observers.add(observer);
		}
	}

	public void removeObserver(DownloadObserver observer) {
		observers.remove(observer);
	}

	private List<DownloadTask<File>> snapshotTasks() {
		List<DownloadTask<File>> snapshots = new ArrayList<DownloadTask<File>>();
		for (int i = 0; i < taskKeys.size(); i++) {
			DownloadTask<File> task = tasks.get(taskKeys.get(i));
			if (task != null) {
				// Copies each task so stopAll can remove the originals while the list needed to
				// restart them survives.
				snapshots.add(new DownloadTask<File>(task));
			}
		}
		return snapshots;
	}

	/**
	 * set concurrency
	 */
	public synchronized void setConcurrency(Context context, int num) {
		// Non-positive limits are ignored and nothing is stopped.
		if (num <= 0) {
			return;
		}
		List<DownloadTask<File>> snapshot = snapshotTasks();
		// Every download is stopped, with observers getting onPaused, then restarted in original
		// order under the new limit; restarts use serviceMode false and icon 0.
		stopAll(context);
		scheduler.setMaxConcurrency(num);
		if (snapshot.size() > 0) {
			for (int i = 0; i < snapshot.size(); i++) {
				DownloadTask<File> task = snapshot.get(i);
				if (task != null) {
					startTask(context, task.key, task.fileName);
				}
			}
		}
	}

	/**
	 * notify download error
	 */
	void notifyError(Context context, String key, DownloadError error) {
		for (DownloadObserver observer : observers) {
			observer.onStatus(context, key, error.code, error.message);
		}
	}

	/**
	 * start download
	 */
	public synchronized void startTask(Context context, String key, String fileName) {
		// Starts with serviceMode false and icon 0, which buildNotification maps to the system
		// download icon.
		startTask(context, key, fileName, false, 0);
	}

	/**
	 * start download
	 */
	public synchronized void startTask(Context context, String key, String fileName, boolean serviceMode, int iconId) {
		// A null context, key or file name throws; with no network, observers get
		// ERROR_NETWORK_DISCONNECTED and nothing is scheduled.
		if (context == null || key == null || fileName == null) {
			throw new IllegalArgumentException(DownloadError.ERROR_PARAM_NULL_POINTER.message);
		} else if (!NetworkUtil.isNetworkAvailable(context)) {
			notifyError(context, key, DownloadError.ERROR_NETWORK_DISCONNECTED);
			return;
		}
		if (TextUtils.isEmpty(downloadPath)) {
			setDownloadPath(context, null);
		}

		// The final path is downloadPath plus fileName; the .tmp suffix is added only for the
		// scheduled call, so a.apk is written as a.apk.tmp.
		StringBuffer path = new StringBuffer(downloadPath + fileName);
		// Checks run in this order: an existing final file reports onExists, and a key that is
		// already tracked reports onAlreadyRunning. Only then is a new call scheduled.
		if (new File(path.toString()).exists()) {
			for (DownloadObserver observer : observers) {
				observer.onExists(context, key, path.toString());
			}
		} else if (tasks.containsKey(key)) {
			for (DownloadObserver observer : observers) {
				observer.onAlreadyRunning(context, key);
			}
		} else {
			// Probed once, before the first notification can be built.
			initProgressBarId(context);
			path.append(TEMP_SUFFIX);
			DownloadCall<File> call = scheduler.schedule(context, key, path.toString(), true, callback);
			DownloadTask<File> task = new DownloadTask<File>(key, fileName, path.toString(), serviceMode, iconId,
					call);
			// isCurrentTask compares against this exact call object, so events match only while
			// this task stays stored under the key.
			putTask(key, task);
			LogUtil.logDownload("addTask mapsize =" + tasks.size());
		}
	}

	/**
	 * cancel download
	 */
	public synchronized void stopTask(Context context, String key) {
		DownloadTask<File> task = tasks.get(key);
		// Unknown keys do nothing; onPaused reports 0 downloaded bytes and the final path, not the
		// .tmp path.
		if (task != null && task.call != null) {
			task.call.cancel();
			for (DownloadObserver observer : observers) {
				observer.onPaused(context, key, 0, downloadPath + task.fileName);
			}
			removeTask(key);
			LogUtil.logDownload("stopTask mapsize =" + tasks.size());
		}
	}

	/**
	 * stop all downloads
	 */
	public synchronized void stopAll(Context context) {
		if (tasks.size() > 0) {
			List<String> keys = new ArrayList<String>();
			keys.addAll(taskKeys);
			// Walks a copy of the keys from newest to oldest, since removeTask changes taskKeys
			// during the loop.
			for (int i = keys.size() - 1; i >= 0; i--) {
				String key = keys.get(i);
				DownloadTask<File> task = tasks.get(key);
				task.call.cancel();
				for (DownloadObserver observer : observers) {
					observer.onPaused(context, task.key, 0, downloadPath + task.fileName);
				}
				removeTask(key);
			}
			LogUtil.logDownload("stopTask mapsize =" + tasks.size());
		}
	}

	/**
	 * cancel download and delete file
	 */
	public synchronized void cancelTask(Context context, String key) {
		DownloadTask<File> task = tasks.get(key);
		if (task != null && task.call != null) {
			task.call.cancel();
			// The call is told to delete its file, and the path stored on the task is also deleted
			// here directly.
			task.call.setDeleteFile(true);
			deleteFile(task.filePath);
			removeTask(key);
			for (DownloadObserver observer : observers) {
				// Observers get the deleted path even though the task is already gone from the
				// map.
				observer.onDeleted(context, key, task.filePath);
			}
		}
	}

	/**
	 * set notification update interval time(ms)
	 */
	public void setNotifyInterval(int millis) {
		// Negative values fall back to 1000 ms; notifyInterval only grows, so 500 after 1000
		// leaves it at 1000 while 2000 raises it to 2000.
		if (millis < 0) {
			millis = 1000;
		}
		notifyMinInterval = millis;
		callback.setNotifyInterval(millis);
		if (notifyInterval < notifyMinInterval) {
			notifyInterval = notifyMinInterval;
		}
	}

	private void deleteFile(String filePath) {
		if (!TextUtils.isEmpty(filePath)) {
			File file = new File(filePath);
			if (file.exists()) {
				file.delete();
			}
		}
	}

	boolean isCurrentTask(DownloadCall<File> call, String key) {
		DownloadTask<File> task = tasks.get(key);
		// Identity comparison: a newer call started under the same key makes events from the older
		// call stale.
		if (task != null && task.call != null && task.call == call) {
			return true;
		} else {
			return false;
		}
	}

	String resolveFilePath(String key) {
		// Builds the final path from the current downloadPath; the key must still be in the map.
		return downloadPath + tasks.get(key).fileName;
	}

	boolean renameTempFile(DownloadTask<File> task, File file) {
		boolean result = false;
		String path = file.getPath();
		// Strips the suffix by length, so a.apk.tmp becomes a.apk; the path is taken to end with
		// TEMP_SUFFIX.
		String newPath = path.substring(0, path.length() - TEMP_SUFFIX.length());
		if (file.renameTo(new File(newPath))) {
			// filePath changes only when the rename succeeds.
			task.filePath = newPath;
			result = true;
		}
		return result;
	}

	private void initProgressBarId(Context context) {
		if (progressBarId == -1) {
			// Inflates a default notification's content layout to find its progress bar id; any
			// exception sets 0, which turns off progress bar updates.
			Notification notification = new Notification();
			notification.setLatestEventInfo(context, null, null, null);
			try {
				ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(context)
						.inflate(notification.contentView.getLayoutId(), null);
				progressBarId = findProgressBarId(viewGroup);
			} catch (Exception ex) {
				progressBarId = 0;
			}
		}
	}

	final boolean updateNotification(Context context, String key, long lastUpdate, boolean finished) {
		boolean updated = false;
		// Elapsed time since lastUpdate must exceed notifyInterval; a lastUpdate of 0 forces a
		// post.
		long interval = System.currentTimeMillis() - lastUpdate;
		if (interval > notifyInterval) {
			DownloadTask<File> task = tasks.get(key);
			if (task != null && task.active) {
				// The id comes from the key's hash, so each key reuses one notification entry; the
				// id string is the label when the task has no file name.
				int notifyId = task.key.hashCode();
				String fileName = String.valueOf(notifyId);
				if (!TextUtils.isEmpty(task.fileName)) {
					fileName = task.fileName;
				}
				String progressStr = speedFormat.format(task.progress) + "%";
				String speedStr = "";
				if (task.speed > 1024 * 1024) {
					speedStr = speedFormat.format(task.speed / 1024.0f / 1024) + " mb/s";
				} else if (task.speed > 1024) {
					speedStr = speedFormat.format(task.speed / 1024.0f) + " kb/s";
				} else if (task.speed > 0) {
					speedStr = speedFormat.format(task.speed) + " b/s";
				}
				// A finished post forces 100% and clears the speed text.
				if (finished) {
					progressStr = "100%";
					speedStr = "";
					task.progress = 100;
				}
				// The first post builds the notification; later posts update that same object in
				// place.
				if (task.notification == null) {
					task.notification = buildNotification(context, fileName, progressStr, speedStr, task.remaining,
							task.progress, task.icon);
				} else {
					// Remaining milliseconds become minutes and seconds, so 125000 shows 2 and 5;
					// a remaining time of zero hides this text.
					String remainingStr = "    剩余：" + task.remaining / 1000 / 60 + "分 " + task.remaining / 1000 % 60
							+ "秒";
					if (task.remaining == 0) {
						remainingStr = "";
					}
					task.notification.setLatestEventInfo(context, fileName + "    " + progressStr, speedStr
							+ remainingStr, PendingIntent.getActivity(context, 0, new Intent(), 0));
					if (progressBarId > 0) {
						task.notification.contentView.setProgressBar(progressBarId, 100, (int) task.progress, false);
						task.notification.contentView.setViewVisibility(progressBarId, View.VISIBLE);
					}
				}
				// Observers see the notification before it is posted under notifyId.
				for (DownloadObserver observer : observers) {
					observer.onNotify(context, key, task.notification);
				}
				postNotification(context, task.notification, notifyId);
				updated = true;
			}
		}
		return updated;
	}

	private Notification buildNotification(Context context, String name, String progress, String speed,
			long remaining, float percent, int icon) {
		Notification notification = new Notification();
		// Icon 0 selects the system download icon.
		notification.icon = icon == 0 ? android.R.drawable.stat_sys_download : icon;
		notification.tickerText = name + " 开始下载";
		String remainingStr = "    剩余：" + remaining / 1000 / 60 + "分 " + remaining / 1000 % 60
				+ "秒";
		if (remaining == 0) {
			remainingStr = "";
		}
		notification.setLatestEventInfo(context, name + "    " + progress, speed + remainingStr,
				PendingIntent.getActivity(context, 0, new Intent(), 0));
		if (progressBarId > 0) {
			notification.contentView.setProgressBar(progressBarId, 100, (int) percent, false);
			notification.contentView.setViewVisibility(progressBarId, View.VISIBLE);
		}
		return notification;
	}

	private int findProgressBarId(ViewGroup view) {
		int result = 0;
		// Depth-first search returning the first ProgressBar id found; a nonzero result from a
		// nested group stops the scan, and 0 means none.
		for (int i = 0; i < view.getChildCount(); i++) {
			View child = view.getChildAt(i);
			if (child instanceof ViewGroup) {
				result = findProgressBarId((ViewGroup) child);
				if (result != 0) {
					break;
				}
			} else if (child instanceof ProgressBar) {
				result = child.getId();
				break;
			}
		}
		return result;
	}

	private void postNotification(Context context, Notification notification, int id) {
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		nm.notify(id, notification);
	}

}
