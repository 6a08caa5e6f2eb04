/*
 * Checked exception that carries one DownloadError; its message comes from that error, and getCode
 * reads the error's numeric code.
 */
package com.galmenia.gamewallet.util.download.error;

/**
 * A download failure carrying its DownloadError; the message is the error's message.
 */
public class DownloadException extends Exception {
    private static final long serialVersionUID = 1L;

    private final DownloadError error;

    public DownloadException(DownloadError error, Throwable cause) {
        // error must not be null, because its message is read before the field is set, and a null
        // error throws NullPointerException here.
        super(error.message, cause);
        this.error = error;
    }

    public int getCode() {
        return error.code;
    }

    public DownloadError getError() {
        return error;
    }
}
