/*
 * Forwards package install, replace and remove broadcasts, plus a custom download-completed
 * broadcast, to the installed-app and download singletons. Each event is chosen by its action
 * string, and actions that match none of the four branches are ignored.
 */
package com.galmenia.gamewallet.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.galmenia.gamewallet.download.InstalledAppManager;
import com.galmenia.gamewallet.download.DownloadManager;

/**
 * 系统状态变化的监听器。
 * <p/>
 * 处理应用安装、更新、卸载和下载结束事件，然后让相应模块作相应操作。
 */
public class AppStateReceiver extends BroadcastReceiver {

    /**
     * Custom action for the download-finished broadcast; its data carries a package: URI like the
     * system package broadcasts, because onReceive reads the name from it.
     */
    public static final String ACTION_DOWNLOAD_COMPLETED = "cn.falconect.DOWNLOAD_COMPLETED";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }

        String action = intent.getAction();
        // Strips the eight-character "package:" prefix, so "package:com.example.game" becomes
        // "com.example.game".
        String packageName = intent.getDataString().substring("package:".length());//获取安装包包名

        if (TextUtils.isEmpty(packageName)) {
            return;
        }

        // Install and replace both add the package to the installed-app list before the download
        // module is told.
        if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
            //安装结束事件
            //在应用安装结束后，分别通知两个模块，有应用被安装了。
            InstalledAppManager.getInstance().addPackage(context, packageName);
            DownloadManager.getInstance().onPackageInstalled(context, packageName);

        } else if (Intent.ACTION_PACKAGE_REPLACED.equals(action)) {
            //应用更新结束
            InstalledAppManager.getInstance().addPackage(context, packageName);
            DownloadManager.getInstance().markInstalled(context, packageName);

        } else if (Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
            //在应用卸载后，分别通知两个模块，有应用被卸载了。
            InstalledAppManager.getInstance().removePackage(packageName);
            // Removal drops the package from the installed list first, then hands it to
            // selectForOpen.
            DownloadManager.getInstance().selectForOpen(context, packageName);

        } else if (ACTION_DOWNLOAD_COMPLETED.equals(action)) {
            //下载结束
            DownloadManager.getInstance().openApp(context, packageName);
        }
    }
}
