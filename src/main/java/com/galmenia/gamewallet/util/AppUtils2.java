/*
 * Static helpers for network state, APK installation and launching another app by package name.
 * installApk chooses between starting the install intent directly and first running
 * ApkInstallTask, and both paths build the intent with buildInstallIntent.
 */
package com.galmenia.gamewallet.util;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import java.io.File;

public class AppUtils2 {
    private static final int TYPE_WIFI = 1;
    private static final int TYPE_OTHER = 2;

    /**
     * Returns TYPE_WIFI (1) only when there is an active network whose type is Wi-Fi. No service,
     * no active network or any other network type all give TYPE_OTHER (2).
     */
    public static int getNetworkType(Context context) {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null && cm.getActiveNetworkInfo() != null
                && cm.getActiveNetworkInfo().getType() == ConnectivityManager.TYPE_WIFI) {
            return TYPE_WIFI;
        }
        return TYPE_OTHER;
    }

    public static boolean isWifi(Context context) {
        return getNetworkType(context) == TYPE_WIFI;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // True only if an active network exists and reports itself available.
        return networkInfo != null && networkInfo.isAvailable();
    }

    public static void installApk(Context context, String apkPath) {
        // Paths containing this folder fragment open the installer at once. Any other path, for
        // example a file in internal storage, goes through ApkInstallTask, which first makes the
        // file readable.
        if (apkPath.contains("gamewallet/download")) {
            context.startActivity(buildInstallIntent(apkPath));
        } else {
            new ApkInstallTask(apkPath, context).execute();
        }
    }

    public static Intent buildInstallIntent(String apkPath) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_FROM_BACKGROUND);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setAction("android.intent.action.VIEW");
        intent.setDataAndType(Uri.fromFile(new File(apkPath)),
                "application/vnd.android.package-archive");
        return intent;
    }

    public static void launchApp(Context context, String packageName) throws Exception {
        // getLaunchIntentForPackage returns null when the package is missing or has no launcher
        // activity. The next line then throws, and the exception reaches the caller through the
        // throws clause.
        Intent newIntent = context
                .getPackageManager().getLaunchIntentForPackage(packageName);
        newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(newIntent);
    }
}
