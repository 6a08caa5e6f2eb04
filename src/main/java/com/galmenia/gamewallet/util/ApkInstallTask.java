/*
 * Background task that runs chmod 755 on a downloaded APK path, then opens the system installer
 * for it on completion. AppUtils2.installApk uses it for paths outside the app's download folder.
 */
package com.galmenia.gamewallet.util;

import android.content.Context;

import com.galmenia.gamewallet.download2.AsyncWorker;

class ApkInstallTask extends AsyncWorker {
    private final String apkPath;
    private final Context context;

    ApkInstallTask(String apkPath, Context context) {
        this.apkPath = apkPath;
        this.context = context;
    }

    @Override
    public Object doInBackground(Object... params) {
        // Makes the APK world-readable so the package installer can read it. Any exec failure is
        // swallowed, and the installer still starts afterwards.
        String command = "chmod 755 " + apkPath;
        try {
            Runtime.getRuntime().exec(command);
        } catch (Exception e) {
        }
        return null;
    }

    @Override
    public void onPostExecute(Object result, String thrown) {
        // Runs after doInBackground whatever it returned; both the result and the thrown-message
        // argument are ignored.
        context.startActivity(AppUtils2.buildInstallIntent(apkPath));
    }
}
