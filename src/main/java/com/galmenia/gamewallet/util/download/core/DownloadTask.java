/*
 * A mutable record that pairs a download's identity with its DownloadCall and the last reported
 * progress figures. Its public fields are written directly by whoever tracks the download.
 */
package com.galmenia.gamewallet.util.download.core;

import android.app.Notification;

/**
 * One tracked download: its key (the URL), file name, current file path and running call, plus the
 * latest progress. active turns on the progress notification.
 */
public class DownloadTask<T> {
    public String key;
    public String fileName;
    public String filePath;
    public DownloadCall<T> call;
    public boolean active;
    public int icon;
    public int status;
    public long lastUpdate;
    public float speed;
    /** milliseconds */
    public long remaining;
    /** 0 to 100 */
    public float progress;
    public Notification notification;

    public DownloadTask(String key, String fileName, String filePath, boolean serviceMode, int iconId,
            DownloadCall<T> call) {
        this.key = key;
        this.fileName = fileName;
        this.filePath = filePath;
        // The serviceMode argument is stored as active.
        this.active = serviceMode;
        this.icon = iconId;
        this.call = call;
    }

    /**
     * A field-by-field copy that shares the same call and notification objects rather than
     * duplicating them, so the copy still controls the same transfer.
     */
    public DownloadTask(DownloadTask<T> other) {
        this(other.key, other.fileName, other.filePath, other.active, other.icon, other.call);
        status = other.status;
        lastUpdate = other.lastUpdate;
        speed = other.speed;
        remaining = other.remaining;
        progress = other.progress;
        notification = other.notification;
    }
}
