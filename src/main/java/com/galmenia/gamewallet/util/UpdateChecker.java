/*
 * Starts the version request and hands the comparison and listener calls to VersionCheckCallback,
 * which receives the installed version info and the listener.
 */
package com.galmenia.gamewallet.util;

import android.content.Context;

import com.galmenia.gamewallet.model.AppDetail;
import com.galmenia.gamewallet.request.ApiClient;

/**
 * Asks the server for the current app version and compares it with the installed one.
 */
public class UpdateChecker {

    public interface UpdateListener {
        void onUpdateFound(AppDetail update);

        void onNoUpdate();
    }

    public static void checkUpdate(Context context, UpdateListener listener) {
        // The installed version is read before the request is sent, so the callback compares
        // against the state at call time.
        ApiClient.checkUpdate(context, new VersionCheckCallback(AppUtils.getAppVersionInfo(context), listener));
    }
}
