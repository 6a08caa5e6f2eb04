/*
 * Owns one thread pool shared by all DownloadCalls. schedule wraps its arguments in a call, queues
 * it and returns it at once, so the caller can pause or cancel it later.
 */
package com.galmenia.gamewallet.util.download.core;

import android.content.Context;

import java.io.File;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Runs DownloadCalls on a pool of at most maxConcurrency threads; later calls wait in line.
 */
public class DownloadScheduler {
    private static final int DEFAULT_CONCURRENCY = 3;

    /**
     * Core size equals maximum size and the queue is unbounded, so the pool never grows past the
     * core size and extra calls wait in FIFO order.
     */
    private final ThreadPoolExecutor executor = new ThreadPoolExecutor(DEFAULT_CONCURRENCY,
            DEFAULT_CONCURRENCY, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());

    public DownloadScheduler() {
        // Idle threads, including core ones, end after 30 s, so an idle scheduler holds no
        // threads.
        executor.allowCoreThreadTimeOut(true);
    }

    public synchronized void setMaxConcurrency(int num) {
        // The pool's core size may never exceed its maximum, so the order depends on the direction.
        if (num > executor.getMaximumPoolSize()) {
            // Going from 3 to 5 raises the maximum first, and going down to 2 lowers the core
            // first. Putting the core above the maximum throws IllegalArgumentException. Running
            // calls are never interrupted by a shrink.
            executor.setMaximumPoolSize(num);
            executor.setCorePoolSize(num);
        } else {
            executor.setCorePoolSize(num);
            executor.setMaximumPoolSize(num);
        }
    }

    /**
     * targetPath is the temporary file; resume continues a partial one.
     */
    public DownloadCall<File> schedule(Context context, String url, String targetPath, boolean resume,
            AbstractDownloadCallback<File> callback) {
        DownloadCall<File> call = new DownloadCall<File>(context, url, targetPath, resume, callback);
        executor.execute(call);
        return call;
    }
}
