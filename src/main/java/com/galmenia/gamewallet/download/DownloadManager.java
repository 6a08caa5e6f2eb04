/*
 * Tracks app downloads in two in-memory lists, one for items queued or in progress and one history
 * list for finished items, and writes each list through ListStore under its own key after every
 * change. Callers start, pause or dismiss downloads through this singleton, which sets the AppInfo
 * status, notifies every registered AppChangeListener and passes the work to the download2
 * DownloadManager engine. Progress and completion come back through DownloadEventListener, but
 * only after registerAppListener has attached it to that engine. A finished download moves from
 * the downloading list to history, shows a notification and is reported to WalletApi. restoreState
 * reloads both lists and restarts interrupted downloads, and install events update history and a
 * stored list of installed package names.
 */
package com.galmenia.gamewallet.download;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.galmenia.gamewallet.download2.DownloadObserver;
import com.galmenia.gamewallet.download2.ListStore;
import com.galmenia.gamewallet.model.AppInfo;
import com.galmenia.gamewallet.model.DownloadState;
import com.galmenia.gamewallet.util.AppUtils2;
import com.galmenia.gamewallet.views.toast.ToastHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 下载管理
 */
public class DownloadManager {
	/**
	 * volatile is needed by the double-checked locking in getInstance so other threads never see a
	 * half-built instance.
	 */
	private static volatile DownloadManager instance;
	/**
	 * ListStore keys for the history list, the downloading list and the installed package names;
	 * changing one orphans what was already stored under it.
	 */
	private static final String HISTORY_KEY = "com.gamewallet.key.history";
	private static final String DOWNLOADING_KEY = "com.gamewallet.key.downloading";
	private static final String INSTALL_KEY = "com.gamewallet.key.install";

	private ListStore store = new ListStore();
	/**
	 * Finished items (COMPLETED or INSTALLED). loadHistory replaces this reference when the list
	 * is empty, so code that kept the old reference no longer sees updates.
	 */
	private List<AppInfo> history;
	private List<AppInfo> downloading;
	/**
	 * Stays null until loadInstalledPackages or saveInstalledPackage first runs.
	 */
	private List<String> installedPackages;

	/**
	 * Non-null only while attached to the engine; the null check in registerAppListener keeps it
	 * from being added twice.
	 */
	private DownloadEventListener appListener;
	private List<AppChangeListener> changeListeners = new ArrayList<AppChangeListener>();

	/**
	 * Set by selectForOpen and used by markInstalled, so selectForOpen has to run first or
	 * markInstalled does nothing.
	 */
	private AppInfo currentApp;

	public static DownloadManager getInstance() {
		if (instance == null) {
			synchronized (DownloadManager.class) {
				if (instance == null) {
					instance = new DownloadManager();
				}
			}
		}
		return instance;
	}

	private DownloadManager() {
		history = new ArrayList<AppInfo>();
		downloading = new ArrayList<AppInfo>();
	}
	
	/**
	 * 暂停下载
	 * @param context
	 */
	public void pauseDownloads(Context context) {
		// Only DOWNLOADING entries are stopped; PAUSE, FAILED and DISPLAY entries stay as they
		// are.
		synchronized (downloading) {
			for (AppInfo appInfo : downloading) {
				if (appInfo.downloadStatus == DownloadState.DOWNLOADING.code) {
					pauseDownload(context, appInfo);
				}
			}
		}
	}
	
	/**
	 * 恢复下载
	 * @param context
	 */
	public void resumeDownloads(Context context) {
		synchronized (downloading) {
			for (AppInfo appInfo : downloading) {
				// startDownload finds these entries already tracked, so it does not add them to
				// the list again while this loop walks it.
				if (appInfo.downloadStatus == DownloadState.PAUSE.code) {
					startDownload(context, appInfo);
				}
			}
		}
	}
	
	/**
	 * 是否存在下载中的任务
	 * @return
	 */
	public boolean hasActiveDownload() {
		// Stops at the first DOWNLOADING entry; an empty list gives false.
		for (AppInfo appInfo : downloading) {
			if (appInfo.downloadStatus == DownloadState.DOWNLOADING.code) {
				return true;
			}
		}
		
		return false;
	}

	/**
	 * Deletes the local files of completed or installed entries that have a path and notifies
	 * about each one, then empties the whole history and saves the empty list.
	 */
	public void clearCompletedHistory(Context context) {
		synchronized (history) {
			for (AppInfo appInfo : history) {
				if ((appInfo.downloadStatus == DownloadState.COMPLETED.code
						|| appInfo.downloadStatus == DownloadState.INSTALLED.code) && appInfo != null
						&& !TextUtils.isEmpty(appInfo.filePath)) {
					deleteLocalFile(context, appInfo);
					notifyChangeListeners(appInfo);
				}
			}

			// Every entry is removed here, including those whose status or path did not match
			// above.
			history.clear();
			saveHistory(context);
		}
	}

	public void registerAppListener() {
		if (appListener == null) {
			appListener = new DownloadEventListener();

			com.galmenia.gamewallet.download2.DownloadManager.getInstance().addObserver(appListener);
		}
	}

	public void unregisterAppListener() {
		if (appListener != null) {
			com.galmenia.gamewallet.download2.DownloadManager.getInstance().removeObserver(appListener);
			appListener = null;
		}
	}

	/**
	 * null and duplicates are ignored, so a listener added twice is still called once per change.
	 */
	public synchronized void addChangeListener(AppChangeListener changeListener) {
		if (changeListener != null && !changeListeners.contains(changeListener)) {
			changeListeners.add(changeListener);
		}
	}

	public synchronized void removeChangeListener(AppChangeListener changeListener) {
		changeListeners.remove(changeListener);
	}

	/**
	 * Returns the internal list itself, so callers see later changes and must not change it.
	 */
	public List<AppInfo> getDownloadingList() {
		return downloading;
	}

	public List<AppInfo> getHistoryList() {
		return history;
	}

	/**
	 * Membership goes by AppInfo.equals on both lists.
	 */
	public boolean isTracked(AppInfo appInfo) {
		return downloading.contains(appInfo) || history.contains(appInfo);
	}

	/**
	 * The downloading list is searched first, so a URL found in both lists returns the downloading
	 * entry.
	 */
	public AppInfo findByUrl(String url) {
		for (AppInfo appInfo : downloading) {
			if (TextUtils.equals(url, appInfo.downloadUrl)) {
				return appInfo;
			}
		}

		for (AppInfo appInfo : history) {
			if (TextUtils.equals(url, appInfo.downloadUrl)) {
				return appInfo;
			}
		}

		return null;
	}

	public boolean isLocalFileExists(String path) {
		// True only for an existing regular file; a null or empty path gives false.
		return !TextUtils.isEmpty(path) && new File(path).isFile();
	}

	/**
	 * History loads before the downloading list because loadDownloading can restart downloads
	 * right away.
	 */
	public synchronized void restoreState(Context context) {
		loadHistory(context);
		loadDownloading(context);
	}

	/**
	 * A new item is first added as DISPLAY and saved, and is then set to DOWNLOADING, so listeners
	 * are notified twice. The DOWNLOADING status is saved only when the engine's onStarted
	 * callback arrives. A missing item or URL shows a toast instead.
	 */
	public synchronized void startDownload(Context context, AppInfo appInfo) {
		if (appInfo != null && !TextUtils.isEmpty(appInfo.downloadUrl)) {
			if (!isTracked(appInfo)) {
				addDownloading(context, appInfo);
			}

			appInfo.downloadStatus = DownloadState.DOWNLOADING.code;
			notifyChangeListeners(appInfo);

			com.galmenia.gamewallet.download2.DownloadManager.getInstance().startTask(context, appInfo.downloadUrl,
					appInfo.getApkFileName(), false, 0);
		} else {
			ToastHelper.showText("获取不到下载地址。");
		}
	}
	
	public synchronized void pauseDownload(Context context, AppInfo appInfo) {
		// The status is set before the engine is told to stop; onPaused sets PAUSE again and saves
		// it.
		appInfo.downloadStatus = DownloadState.PAUSE.code;
		notifyChangeListeners(appInfo);
		
		com.galmenia.gamewallet.download2.DownloadManager.getInstance().stopTask(context, appInfo.downloadUrl);
	}
	
	/**
	 * Resets the item to DISPLAY with progress 0. If fromDownloadTable is true it is dropped from
	 * the downloading list and its engine task is cancelled; if false it is dropped from history.
	 * Its local file is deleted in both cases.
	 */
	public synchronized void dismissDownload(Context context, AppInfo appInfo,
			boolean fromDownloadTable) {
		appInfo.downloadStatus = DownloadState.DISPLAY.code;
		appInfo.progress = 0f;
		if (fromDownloadTable) {
			removeDownloading(context, appInfo);
			com.galmenia.gamewallet.download2.DownloadManager.getInstance().cancelTask(context, appInfo.downloadUrl);
			deleteLocalFile(context, appInfo);
		} else {
			removeHistory(context, appInfo);
			
			deleteLocalFile(context, appInfo);
		}
		
		if (appInfo.packageName != null) {
			//取消通知
			NotificationManager mgr = (NotificationManager)context.getSystemService(context.NOTIFICATION_SERVICE);
			// Uses the same id, packageName.hashCode(), that showCompletedNotification posts with,
			// so this removes the completion notification.
			mgr.cancel(appInfo.packageName.hashCode());
		}
	}
		
	/**
	 * The main file is tried first, and the sibling with a ".temp" suffix is tried only when the
	 * main file was missing or could not be deleted.
	 */
	public void deleteLocalFile(Context context, AppInfo appInfo) {
		if (appInfo != null && !TextUtils.isEmpty(appInfo.filePath)) {
			File file = new File(appInfo.filePath);
			boolean deleted = false;
			if (file.exists()) {
				deleted = file.delete();
			}
			
			File tmp = new File(appInfo.filePath + ".temp");
			if (tmp.exists() && !deleted) {
				deleted = tmp.delete();
			}
		}
	}
		
	public void notifyCompleted(Context context, AppInfo appInfo) {
		if (appInfo != null) {
			showCompletedNotification(context, appInfo);
		}
	}
	
	/**
	 * appInfo must be non-null. If the file is missing, the item shows a toast, is reset to
	 * DISPLAY and is dropped from history so it can be downloaded again.
	 */
	public void installDownloadedApk(Context context, AppInfo appInfo) {
		if (isLocalFileExists(appInfo.filePath)) {
			AppUtils2.installApk(context, appInfo.filePath);
		} else {
			ToastHelper.showText("找不到本地安装文件，请重新下载吧!");
			
			appInfo.downloadStatus = DownloadState.DISPLAY.code;
			removeHistory(context, appInfo);
		}
	}
	
	/**
	 * A COMPLETED history entry for the package is installed from its APK. Otherwise the app is
	 * launched if InstalledAppManager finds it, and any launch exception is printed and swallowed.
	 */
	public void openApp(Context context, String packageName) {
		if (history == null || history.isEmpty()) {
			loadHistory(context);
		}
		
		AppInfo appInfo = findHistoryByPackage(packageName);
		if (appInfo != null && appInfo.downloadStatus == DownloadState.COMPLETED.code) {
			installDownloadedApk(context, appInfo);
		} else {
			appInfo = InstalledAppManager.getInstance().getInstalledApp(context, packageName);
			if (appInfo != null) {
				try {					
					AppUtils2.launchApp(context, packageName);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				ToastHelper.showText("找不到已安装的应用程序。");
			}
		}
	}
	
	/**
	 * Loads once and then returns the cached list, even if storage changes later.
	 */
	public List<String> loadInstalledPackages(Context context) {
		if (installedPackages == null) {
			//加载已安装过的程序
			installedPackages = store.loadList(context, INSTALL_KEY, String.class, new Object[0]);
		}	
		return installedPackages;
	}
	
	/**
	 * Appends with no duplicate check and writes the whole list back.
	 */
	private void saveInstalledPackage(Context context, String packageName) {
		if (installedPackages == null) {
			installedPackages = new ArrayList<String>();
		}
		
		installedPackages.add(packageName);
	    store.saveList(context, INSTALL_KEY, installedPackages, new Object[0]);
	}
			
	/**
	 * 处理安装成功事件
	 * @param packageName
	 */
	public void onPackageInstalled(Context context, String packageName) {
		//从历史中查询
		AppInfo appInfo = findHistoryByPackage(packageName);
		// Only packages found in history are handled; the item becomes INSTALLED and its APK is
		// deleted.
		if (appInfo != null) {
			appInfo.downloadStatus = DownloadState.INSTALLED.code;
			//别忘记删除安装文件，避免占用手机内存
			deleteApkFile(context, appInfo);
			// The stored list has to be loaded first; otherwise saveInstalledPackage would start a
			// new list and overwrite the stored names.
			loadInstalledPackages(context);
			saveInstalledPackage(context, packageName);
			saveHistory(context);
						
			notifyChangeListeners(appInfo);
		}
	}
	
	/**
	 * 标识已安装
	 * @param context
	 * @param packageName
	 */
	public void markInstalled(Context context, String packageName) {
		// Acts on currentApp, not on the packageName argument.
		if (currentApp != null) {
			//标识已安装
			currentApp.downloadStatus = DownloadState.INSTALLED.code;
			addHistory(context, currentApp);
			//别忘记删除安装文件，避免占用手机内存
			deleteApkFile(context, currentApp);
		}
	}
	
	/**
	 * 选中应用程序
	 * @param context
	 * @param packageName
	 */
	public void selectForOpen(Context context, String packageName) {
		AppInfo appInfo = findHistoryByPackage(packageName);
		if (appInfo != null) {
			// currentApp is set even when the file turns out to be missing below.
			currentApp = appInfo;
			// A missing APK drops the entry from history; a present one marks it COMPLETED and
			// saves.
			if (!isLocalFileExists(appInfo.filePath)) {
				appInfo.downloadStatus = DownloadState.DISPLAY.code;
				removeHistory(context, appInfo);
			} else {
				appInfo.downloadStatus = DownloadState.COMPLETED.code;
				notifyChangeListeners(appInfo);
				saveHistory(context);
			}
		} else {
			currentApp = null;
		}
	}
	
	/**
	 * Returns the first match, or null when no entry has that package name.
	 */
	public AppInfo findHistoryByPackage(String packageName) {	
		AppInfo result = null;
		synchronized (history) {
			for (AppInfo appInfo : history) {
				if (TextUtils.equals(appInfo.packageName, packageName)) {
					result = appInfo;
					break;
				}
			}
		}			
		return result;
	}
	
	public AppInfo findDownloadingByUrl(String url) {
		AppInfo result = null;
		synchronized (downloading) {
			for (AppInfo appInfo : downloading) {
				if (TextUtils.equals(url, appInfo.downloadUrl)) {
					result = appInfo;
					break;
				}
			}
		}
		return result;
	}
	
	/**
	 * Unlike deleteLocalFile, this deletes only the main path, ignores the result and never
	 * touches the ".temp" file.
	 */
	private void deleteApkFile(Context context, AppInfo appInfo) {
		String path = appInfo.filePath;
		if (!TextUtils.isEmpty(path)) {
			File file = new File(path);
			file.delete();
		}
	}
	
	/**
	 * Builds the completion notification. Its PendingIntent broadcasts a fixed action carrying the
	 * package: URI, and it is posted with id packageName.hashCode().
	 */
	private void showCompletedNotification(Context context, AppInfo appInfo) {
		if (appInfo == null || appInfo.packageName == null) {
			return;
		}
		
		try {
			Intent newIntent = new Intent("cn.falconect.DOWNLOAD_COMPLETED");
			newIntent.setData(Uri.parse("package:" + appInfo.packageName));
			String notifyTitle = appInfo.appName;
			String msg = notifyTitle + "下载完成。";
			PendingIntent intent = PendingIntent.getBroadcast(context, 0,
					newIntent, 1);
	
			Notification notification = new Notification();
			notification.icon = android.R.drawable.stat_sys_download_done;
			notification.defaults = Notification.DEFAULT_SOUND;
			notification.flags = Notification.FLAG_AUTO_CANCEL;
			notification.tickerText = msg;
			// This must come before the icon change below because it fills in
			// notification.contentView.
			notification.setLatestEventInfo(context, notifyTitle, "下载完成。", intent);
			
			// loadImageSync blocks the calling thread until the icon loads; a null result keeps
			// the default icon.
			Bitmap bmp = ImageLoader.getInstance().loadImageSync(appInfo.iconUrl);
			if (bmp != null) {
				notification.contentView.setImageViewBitmap(android.R.id.icon, bmp);
			}
			
			if (appInfo.packageName != null) {
				NotificationManager mgr = (NotificationManager)context.getSystemService(context.NOTIFICATION_SERVICE);
				// A second completion for the same package replaces the earlier notification
				// because the id is the same.
				mgr.notify(appInfo.packageName.hashCode(), notification);
			}
		}catch(Exception e){
			Log.w("notify:", "warn:", e);
		}
	}

	/**
	 * Does nothing if the item is already present; otherwise adds it as DISPLAY, notifies and
	 * saves.
	 */
	private synchronized void addDownloading(Context context, AppInfo appInfo) {
		if (!downloading.contains(appInfo)) {
			downloading.add(appInfo);
			appInfo.downloadStatus = DownloadState.DISPLAY.code;
			
			notifyChangeListeners(appInfo);
			//更新到本地存储
			saveDownloading(context);
		}
	}
	
	/**
	 * Notifies and saves even when the item was not in the list.
	 */
	private synchronized void removeDownloading(Context context, AppInfo appInfo) {
		downloading.remove(appInfo);
		
		notifyChangeListeners(appInfo);
		
		saveDownloading(context);
	}
	
	/**
	 * Adds only items not already present, then notifies and saves; unlike addDownloading, it
	 * leaves the status unchanged.
	 */
	private void addHistory(Context context, AppInfo appInfo) {
		if (!history.contains(appInfo)) {
			history.add(appInfo);
			
			notifyChangeListeners(appInfo);
			//更新到本地存储
			saveHistory(context);
		}
	}
	
	private void removeHistory(Context context, AppInfo appInfo) {
		history.remove(appInfo);
		
		notifyChangeListeners(appInfo);
		saveHistory(context);
	}

	/**
	 * Iterates the live list, so a listener must not add or remove listeners from inside
	 * onAppChanged.
	 */
	private void notifyChangeListeners(AppInfo appInfo) {
		for (AppChangeListener listener : changeListeners) {
			listener.onAppChanged(appInfo);
		}
	}

	/**
	 * Each save writes the whole list under its key.
	 */
	private void saveDownloading(Context context) {
		store.saveList(context, DOWNLOADING_KEY, downloading, new Object[0]);
	}
	
	private void saveHistory(Context context) {
		store.saveList(context, HISTORY_KEY, history, new Object[0]);
	}

	/**
	 * 加载下载中的列表
	 * 
	 * @param context
	 */
	private void loadDownloading(Context context) {
		// The stored list is loaded only when memory is empty. DOWNLOADING and FAILED entries are
		// restarted, but PAUSE entries wait for resumeDownloads.
		synchronized (downloading) {
			if (downloading.isEmpty()) {
				downloading = store.loadList(context,
						DOWNLOADING_KEY, AppInfo.class, new Object[0]);
			}

			// Walks from the end of the list; for a stored list [A DOWNLOADING, B PAUSE, C
			// FAILED], C and then A are restarted and B stays paused.
			for (int i = downloading.size() - 1; i >= 0; i--) {
				AppInfo appInfo = downloading.get(i);
				if (appInfo.downloadStatus == DownloadState.DOWNLOADING.code ||
						appInfo.downloadStatus == DownloadState.FAILED.code) {
					//重新下载或续传
					startDownload(context, appInfo);
				}
			}
		}
	}

	/**
	 * 加载历史列表
	 * 
	 * @param context
	 */
	private void loadHistory(Context context) {
		// Each entry's status is recomputed: INSTALLED if the package is installed, otherwise
		// COMPLETED whether or not its file still exists. The result is then saved.
		synchronized (history) {
			if (history.isEmpty()) {
				history = store.loadList(context, HISTORY_KEY, AppInfo.class, new Object[0]);
			}

			for (int i = history.size() - 1; i >= 0; i--) {
				AppInfo appInfo = history.get(i);
				if (InstalledAppManager.getInstance().isInstalled(context, appInfo.packageName)) {
					appInfo.downloadStatus = DownloadState.INSTALLED.code;
				} else {
					appInfo.downloadStatus = DownloadState.COMPLETED.code;
					isLocalFileExists(appInfo.filePath);
				}
			}
			saveHistory(context);
		}
	}
	
	/**
	 * Turns engine callbacks into status changes on the matching entry in the downloading list.
	 * Callbacks for URLs not in that list, and the callbacks with empty bodies, change nothing.
	 */
	class DownloadEventListener implements DownloadObserver {
		public DownloadEventListener() {
		}

		@Override
		public void onAlreadyRunning(Context context, String url) {

		}

		@Override
		public void onExists(Context context, String url, String filePath) {
			// The engine found the file already on disk, so the item moves to history as COMPLETED
			// without downloading.
			AppInfo appInfo = findDownloadingByUrl(url);
			//本地存在，直接拿来用
			if (appInfo != null) {
				appInfo.filePath = filePath;
				appInfo.downloadStatus = DownloadState.COMPLETED.code;
				removeDownloading(context, appInfo);
				addHistory(context, appInfo);

				ToastHelper.showText("本地文件已存在，无需重新下载。");
			}
		}

		@Override
		public void onStarted(Context context, String url, String filePath) {
			// Records where the engine is writing and saves the DOWNLOADING status.
			AppInfo appInfo = findDownloadingByUrl(url);
			if (appInfo != null) {
				appInfo.filePath = filePath;
				appInfo.downloadStatus = DownloadState.DOWNLOADING.code;

				notifyChangeListeners(appInfo);
				//更新到本地存储
				saveDownloading(context);
			}
		}

		@Override
		public void onFailure(Context context, String url, String reason) {

		}

		@Override
		public void onPaused(Context context, String url,
				long completedSize, String filePath) {
			AppInfo appInfo = findDownloadingByUrl(url);
			if (appInfo != null) {
				appInfo.downloadStatus = DownloadState.PAUSE.code;

				notifyChangeListeners(appInfo);
				//更新到本地存储
				saveDownloading(context);
			}
		}

		@Override
		public void onPausedChanged(String url, boolean paused) {

		}

		@Override
		public void onProgress(Context context, String url, String fileName,
				float progress, long downloadedBytes, long totalBytes,
				float speed, long remaining) {
			// Updates the progress fields and notifies without saving, so the stored progress lags
			// until the next save. lastUpdate receives the remaining value.
			AppInfo appInfo = findDownloadingByUrl(url);
			if (appInfo != null) {
				appInfo.downloadStatus = DownloadState.DOWNLOADING.code;
				appInfo.progress = progress;
				appInfo.downloadedBytes = downloadedBytes;
				appInfo.totalBytes = totalBytes;
				appInfo.speed = speed;
				appInfo.lastUpdate = remaining;

				notifyChangeListeners(appInfo);
			}
		}

		@Override
		public void onDeleted(Context context, String url, String localFilePath) {
		}

		@Override
		public void onCodeUpdate(Context context, String url, int statusCode) {

		}

		@Override
		public void onRemoved(String url) {

		}

		@Override
		public void onDone(Context context, String url, String fileName,
				String filePath) {
			// Removing from the downloading list before adding to history keeps the item in one
			// list at a time; each step saves its own list.
			AppInfo appInfo = findDownloadingByUrl(url);
			if (appInfo != null) {
				appInfo.filePath = filePath;
				appInfo.downloadStatus = DownloadState.COMPLETED.code;
				appInfo.progress = 100f;// 已经下载完成

				removeDownloading(context, appInfo);
				addHistory(context, appInfo);

				// 通知显示
				notifyCompleted(context, appInfo);

				// ReportCallback only logs the outcome, so a failed report does not change the
				// item.
				WalletApi.reportDownloadCompleted(context, appInfo.appId, appInfo.appName, new ReportCallback(this));
			}
		}

		@Override
		public void onNotify(Context context, String url, Notification notification) {

		}

		@Override
		public void onNotificationUpdate(Context context, String url,
				String fileName, Notification notification) {

		}

		@Override
		public void onAllCleared() {

		}

		@Override
		public void onStatus(Context context, String url, int state, String errorMsg) {
			// Any status callback marks the item FAILED and stores the engine's code; the next
			// restoreState restarts FAILED items.
			AppInfo appInfo = findDownloadingByUrl(url);
			if (appInfo != null) {
				appInfo.downloadStatus = DownloadState.FAILED.code;
				appInfo.state = state;

				notifyChangeListeners(appInfo);
				//更新到本地存储
				saveDownloading(context);
			}
		}

		@Override
		public void onStatusCode(Context context, String url, int state) {

		}

	}

	/**
	 * Called with the changed item on whatever thread made the change, including engine callback
	 * threads.
	 */
	public static interface AppChangeListener {
		void onAppChanged(AppInfo appInfo);
	}
}
