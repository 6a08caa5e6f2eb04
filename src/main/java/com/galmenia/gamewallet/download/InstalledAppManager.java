/*
 * Keeps a lazily built cache of the device's user-installed apps, leaving out this app and system
 * or updated system apps, as AppInfo objects filled in from PackageManager, and keeps the skipped
 * package names in a separate list. The cache is built on the first getInstalledApps call and
 * rebuilt by reload. addPackage and removePackage keep it in step with install and uninstall
 * events and notify AppListeners. findApp falls back to PackageManager when the cache has no
 * entry, so lookups also find apps that are not in the cache.
 */
package com.galmenia.gamewallet.download;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.galmenia.gamewallet.model.AppInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 安装应用程序管理
 */
public class InstalledAppManager {
	/**
	 * null means not loaded yet; getInstalledApps builds it and reload sets it back to null.
	 */
	private List<AppInfo> installedApps;
	//非用户/系统程序的其它应用程序名称
	private List<String> nonUserPackages = new ArrayList<String>();
	private static volatile InstalledAppManager instance = null;
	private List<AppListener> listeners = new ArrayList<AppListener>();
	
	/** Singleton */
	public static InstalledAppManager getInstance() {
		if (instance == null) {
			synchronized (InstalledAppManager.class) {
				if (instance == null) {
					instance = new InstalledAppManager();
				}
			}
		}
		return instance;
	}

	private InstalledAppManager() {

	}
	
	public void clearListeners() {
		if (listeners != null) {
			listeners.clear();
		}
	}
	
	/**
	 * Drops the cache and rebuilds it at once.
	 */
	public void reload(Context context) {
		installedApps = null;
		
		getInstalledApps(context);
	}
	
	/**
	 * True for any package PackageManager knows, including system apps, because findApp falls back
	 * to it.
	 */
	public boolean isInstalled(Context context, String packageName) {
		return getInstalledApp(context, packageName) != null;
	}
	
	/**
	 * 获取安装过的所有程序名称
	 * @param context
	 * @return
	 */
	public List<String> getPackageNames(Context context) {
		// User apps come first, followed by the other non-skipped packages; this app is never in
		// the list.
		List<String> packages = new ArrayList<String>();
		if (installedApps == null) {
			getInstalledApps(context);
		}
		
		for (AppInfo item : installedApps) {
			packages.add(item.packageName);
		}
		
		for (String s : nonUserPackages) {
			packages.add(s);
		}
		
		return packages;
	}
	
	/**
	 * 获取所有已安装的用户程序
	 * @param context
	 * @return
	 */
	public synchronized List<AppInfo> getInstalledApps(Context context) {
		// The rebuild clears nonUserPackages so the two lists stay in step. A package that
		// disappears during the scan throws NameNotFoundException and is skipped.
		if (installedApps == null) {
			installedApps = new ArrayList<AppInfo>();
			nonUserPackages.clear();
			
			// GET_UNINSTALLED_PACKAGES also returns packages that were uninstalled but kept their
			// data.
			List<ApplicationInfo> packages = context.getPackageManager().getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);
			
			for (ApplicationInfo applicationInfo : packages) {
				if (applicationInfo.packageName.equals(context.getApplicationInfo().packageName)) {
					continue;
				}

				try {
					if (isUserApp(applicationInfo)) {
						AppInfo appInfo = createAppInfo(context, applicationInfo);
						
						installedApps.add(appInfo);
					} else {
						nonUserPackages.add(applicationInfo.packageName);
					}
				} catch (PackageManager.NameNotFoundException e) {
				}
			}
		}
		
		return installedApps;
	}
	
	/**
	 * 获取已安装的某个应用程序
	 * @param context
	 * @param packageName
	 * @return
	 */
	public AppInfo getInstalledApp(Context context, String packageName) {
		return findApp(context, packageName, false);
	}
	
	/**
	 * 查找指定应用程序信息
	 * @param context
	 * @return
	 */
	public AppInfo findApp(Context context, String packageName, boolean loadAppIcon) {
		// A cache hit returns the cached entry, which always has its icon and size, whatever
		// loadAppIcon says. A fallback result is not added to the cache, and an unknown package
		// gives null.
		AppInfo appInfo = null;
		if (installedApps != null) {
			for (AppInfo item : installedApps) {
				if (item.packageName.equals(packageName)) {
					appInfo = item;
					break;
				}
			}
		}
		
		if (appInfo == null) {
			PackageManager pm = context.getPackageManager();
			try {
				ApplicationInfo applicationInfo = pm.getApplicationInfo(packageName, 0);
				appInfo = createAppInfo(context, applicationInfo, loadAppIcon);
			} catch (PackageManager.NameNotFoundException e) {
			}
		}
					
		return appInfo;
	}
	
	/**
	 * 添加已安装的应用程序
	 * @param context
	 * @param packageName
	 * @return
	 */
	public synchronized boolean addPackage(Context context, String packageName) {
		// Returns false without changes while the cache is unloaded or for this app's own package.
		boolean result = false;
		if (installedApps != null) {
			if (TextUtils.equals(packageName, context.getApplicationContext().getPackageName())) {
				return result;
			}			
			
			PackageManager pm = context.getPackageManager();
			try {
				ApplicationInfo applicationInfo = pm.getApplicationInfo(packageName, 0);
				AppInfo newApp = createAppInfo(context, applicationInfo);
				
				//将旧的先移去，再添加新的
				AppInfo oldApp = findApp(context, packageName, true);
				if (oldApp != null) {
					installedApps.remove(oldApp);
				}
				
				// Each listener gets onAppAdded and then onChanged before the next listener is
				// called.
				result = installedApps.add(newApp);
				if (result && listeners != null) {
					for (AppListener listener : listeners) {
						listener.onAppAdded(newApp);
						listener.onChanged();
					}
				}
			} catch (PackageManager.NameNotFoundException e) {
			}
		}
		
		return result;
	}
	
	/**
	 * 移去已卸载的应用程序
	 * @param packageName
	 * @return
	 */
	public synchronized boolean removePackage(String packageName) {
		AppInfo app = null;
		if (installedApps != null) {
			// Removes only the first entry with the package name; each listener then gets
			// onAppRemoved and onChanged.
			int index = -1;
			int i = 0;
			for (AppInfo item : installedApps) {
				if (item.packageName.equals(packageName)) {
					index = i;
					break;
				}
				i++;
			}
			
			if (index != -1) {
				app = installedApps.remove(index);
				if (listeners != null && !listeners.isEmpty()) {
					for (AppListener listener : listeners) {
						listener.onAppRemoved(app);
						listener.onChanged();
					}
				}
			}
		}
		
		return app != null;
	}
	
	private AppInfo createAppInfo(Context context, ApplicationInfo applicationInfo) throws PackageManager.NameNotFoundException {
		return createAppInfo(context, applicationInfo, true);
	}
	
	/**
	 * With loadAppIcon false, the icon and size are skipped. Size uses integer division, so an APK
	 * of 5,500,000 bytes becomes 5371 KB and then "5MB", and anything under 1 MiB shows "0MB".
	 */
	private AppInfo createAppInfo(Context context, ApplicationInfo applicationInfo, boolean loadAppIcon) throws PackageManager.NameNotFoundException {
		PackageManager pm = context.getPackageManager();
		PackageInfo pkgInfo = pm.getPackageInfo(applicationInfo.packageName, 0);
		
		AppInfo appInfo = new AppInfo();
		appInfo.versionName = pkgInfo.versionName;
		appInfo.versionCode = pkgInfo.versionCode;
		appInfo.packageName = applicationInfo.packageName;
		appInfo.appName = applicationInfo.loadLabel(pm).toString();
		if (loadAppIcon) {
			appInfo.icon = applicationInfo.loadIcon(pm);
			
			String publicSourceFile = applicationInfo.publicSourceDir;
			appInfo.sizeMb = new File(publicSourceFile).length() / 1024
					/ 1024 + "MB";			
		}
		
		return appInfo;
	}
	
	/**
	 * 判断某个应用程序是否为系统自带。
	 * @param applicationInfo
	 * @return
	 */
	public boolean isSystemApp(ApplicationInfo applicationInfo) {
		return (applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
	}
	
	/**
	 * 判断某个应用程序是否已经更新过的自带程序。
	 * @param applicationInfo
	 * @return
	 */
	public boolean isUpdatedSystemApp(ApplicationInfo applicationInfo) {
		return (applicationInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0;
	}
	
	/**
	 * 判断应用程序是否为用户自行安装。
	 * @param applicationInfo
	 * @return
	 */
	public boolean isUserApp(ApplicationInfo applicationInfo) {
		// An updated system app counts as non-user even though the user updated it.
		return !isSystemApp(applicationInfo) && !isUpdatedSystemApp(applicationInfo);
	}
	
	/**
	 * A new listener gets onChanged at once; a duplicate is ignored and gets no call.
	 */
	public void addListener(AppListener appListener) {
		if (listeners != null && !listeners.contains(appListener)) {
			listeners.add(appListener);
			
			appListener.onChanged();
		}
	}
	
	public void removeListener(AppListener appListener) {
		if (listeners != null) {
			listeners.remove(appListener);
		}
	}
	
	public static interface AppListener {
		void onChanged();
		void onAppAdded(AppInfo appInfo);
		void onAppRemoved(AppInfo appInfo);
	}
}
