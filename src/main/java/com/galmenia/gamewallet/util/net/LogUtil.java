/*
 * Wraps Android debug logging: download messages go under one fixed tag, other messages under the
 * caller's tag.
 */
package com.galmenia.gamewallet.util.net;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "777";
    /**
     * A constant true, so logDownload logs on every call; log is not gated by it at all.
     */
    private static final boolean DEBUG = true;

    public static void logDownload(String msg) {
        if (DEBUG) {
            // The prefix has no trailing space, so "x" logs as "downloadx".
            Log.d(TAG, "download" +msg);

        }
    }

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
