/*
 * Base for listeners of a DownloadCall. T is the type handed to onComplete, which is File when the
 * call is scheduled through DownloadScheduler.
 */
package com.galmenia.gamewallet.util.download.core;

import android.content.Context;

/**
 * Events of one DownloadCall, all delivered on the main thread. onProgress comes at most once per
 * notify interval.
 */
public abstract class AbstractDownloadCallback<T> {
    /**
     * Package-private so DownloadCall can read it directly on each loop pass. The 1000 ms default
     * gives at most one onProgress per second.
     */
    int notifyInterval = 1000;

    public void setNotifyInterval(int millis) {
        notifyInterval = millis;
    }

    /**
     * The server answered and data starts to flow into filePath.
     */
    public abstract void onSuccess(Context context, DownloadCall<T> call, String key, String filePath);

    /**
     * speed is in bytes per second and leftTime in milliseconds, as DownloadCall computes them.
     */
    public abstract void onProgress(Context context, DownloadCall<T> call, String key, long total, long finished,
            float speed, long leftTime);

    public abstract void onComplete(Context context, DownloadCall<T> call, String key, T file, long totalSize);

    /**
     * t is a DownloadException.
     */
    public abstract void onError(Context context, DownloadCall<T> call, String key, Throwable t);
}
