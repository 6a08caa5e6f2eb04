/*
 * Fixed table of download failure kinds, each pairing a numeric code with a display text;
 * DownloadException wraps one of them.
 */
package com.galmenia.gamewallet.util.download.error;

/**
 * Download failure kinds; code and message reach DownloadObserver.onStatus.
 */
public enum DownloadError {
    ERROR_PARAM_NULL_POINTER(1, "参数不能为空"),
    ERROR_NETWORK_DISCONNECTED(2, "网络连接失败"),
    ERROR_SERVER_RESPONSE(3, "下载地址无效"),
    ERROR_FILE_RENAME_FAILED(4, "文件重命名失败"),
    ERROR_FILE_LENGTH(5, "文件长度不符"),
    USER_SOTP(6, "用户停止下载");

    /**
     * Codes run from 1 to 6 in declaration order and are distinct, so a code identifies one kind.
     */
    public int code;
    public String message;

    DownloadError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
