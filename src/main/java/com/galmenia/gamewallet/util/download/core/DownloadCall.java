/*
 * Runs one HTTP download on a pool thread and reports each stage to an AbstractDownloadCallback.
 * DownloadScheduler creates and queues it. The caller keeps the returned call to pause, cancel or
 * request file removal, all through volatile flags that the transfer loop reads. A run posts
 * onSuccess once data starts, then ends in a single onComplete or onError post.
 */
package com.galmenia.gamewallet.util.download.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.galmenia.gamewallet.util.download.error.DownloadError;
import com.galmenia.gamewallet.util.download.error.DownloadException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One transfer: HTTP GET of key (the URL) into filePath. With resume set, an existing partial
 * file is continued through a Range request; a server that answers 200 instead sends the whole
 * file again. Callbacks are posted to the main thread.
 */
public class DownloadCall<T> implements Runnable {
    private final Context context;
    private final String key;
    private final String filePath;
    private final boolean resume;
    private final AbstractDownloadCallback<T> callback;
    /**
     * Bound to the main looper, so every callback runs on the UI thread whatever thread executes
     * run.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Volatile so that cancel, running on another thread, sees the live connection and can
     * disconnect it, which breaks a blocked read.
     */
    private volatile HttpURLConnection connection;
    /**
     * paused only holds the loop between reads. The connection stays open meanwhile.
     */
    private volatile boolean paused;
    private volatile boolean cancelled;
    private volatile boolean deleteFile;

    DownloadCall(Context context, String key, String filePath, boolean resume, AbstractDownloadCallback<T> callback) {
        this.context = context;
        this.key = key;
        this.filePath = filePath;
        this.resume = resume;
        this.callback = callback;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    /**
     * Stops the transfer; the call then reports USER_SOTP.
     */
    public void cancel() {
        // The flag is set first so that a still-queued call fails with USER_SOTP as soon as it
        // starts. disconnect breaks a read in progress, and the catch then maps the resulting
        // IOException to USER_SOTP.
        cancelled = true;
        HttpURLConnection conn = connection;
        if (conn != null) {
            conn.disconnect();
        }
    }

    /**
     * When set, the partial file is deleted once a cancelled transfer has stopped.
     */
    public void setDeleteFile(boolean deleteFile) {
        this.deleteFile = deleteFile;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        final File file = new File(filePath);
        try {
            if (cancelled) {
                throw new DownloadException(DownloadError.USER_SOTP, null);
            }
            // Resume starts at the current file length: a 4096-byte partial file sends Range:
            // bytes=4096-. Without resume, or without an existing file, start is 0 and no Range
            // header is sent.
            long start = resume && file.exists() ? file.length() : 0;
            connection = (HttpURLConnection) new URL(key).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            if (start > 0) {
                connection.setRequestProperty("Range", "bytes=" + start + "-");
            }
            int code = connection.getResponseCode();
            // A 200 means the whole body follows. Resetting start makes both the total and the
            // file restart from byte 0.
            if (code == HttpURLConnection.HTTP_OK) {
                start = 0;
            } else if (code != HttpURLConnection.HTTP_PARTIAL) {
                throw new DownloadException(DownloadError.ERROR_SERVER_RESPONSE, null);
            }
            // getContentLength covers only this response, so the bytes already on disk are added.
            // For example, 4096 kept plus 6000 sent gives 10096.
            final long total = start + connection.getContentLength();
            file.getParentFile().mkdirs();
            InputStream in = connection.getInputStream();
            // Append mode follows start, so a 200 reply truncates the old partial file.
            OutputStream out = new FileOutputStream(file, start > 0);
            handler.post(() -> callback.onSuccess(context, this, key, filePath));
            try {
                byte[] buffer = new byte[8192];
                long finished = start;
                long lastBytes = start;
                long lastTime = System.currentTimeMillis();
                int len;
                while ((len = in.read(buffer)) != -1) {
                    // The pause check falls after a buffer is read but before it is written, so at
                    // most 8192 bytes wait in memory. A cancel also ends the wait.
                    while (paused && !cancelled) {
                        Thread.sleep(200);
                    }
                    if (cancelled) {
                        throw new DownloadException(DownloadError.USER_SOTP, null);
                    }
                    out.write(buffer, 0, len);
                    finished += len;
                    long now = System.currentTimeMillis();
                    if (now - lastTime >= callback.notifyInterval) {
                        // Speed is measured over the last interval. 512000 bytes in 1000 ms gives
                        // 512000 bytes/s, and 1024000 bytes still left at that rate gives a
                        // leftTime of 2000 ms.
                        final float speed = (finished - lastBytes) * 1000f / (now - lastTime);
                        final long leftTime = speed > 0 ? (long) ((total - finished) / speed * 1000) : 0;
                        // Copied into a final local because the lambda runs later on the main
                        // thread, while finished keeps changing.
                        final long done = finished;
                        handler.post(() -> callback.onProgress(context, this, key, total, done, speed, leftTime));
                        lastTime = now;
                        lastBytes = finished;
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            // The unchecked cast holds only when T is File, which is how DownloadScheduler uses
            // it.
            handler.post(() -> callback.onComplete(context, this, key, (T) file, total));
        } catch (Exception e) {
            // Any other exception is wrapped. It becomes USER_SOTP once cancel was called, as with
            // the IOException after a disconnect, and ERROR_NETWORK_DISCONNECTED otherwise.
            final DownloadException error = e instanceof DownloadException ? (DownloadException) e
                    : new DownloadException(cancelled ? DownloadError.USER_SOTP
                            : DownloadError.ERROR_NETWORK_DISCONNECTED, e);
            handler.post(() -> callback.onError(context, this, key, error));
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
            // The file is removed only when both cancel and setDeleteFile(true) were called. A
            // finished or failed transfer keeps it.
            if (cancelled && deleteFile) {
                file.delete();
            }
        }
    }
}
