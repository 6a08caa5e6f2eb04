/*
 * Maps the numeric code in a reply to a fixed outcome and its user-facing message. Lookups go
 * through fromCode, which never fails.
 */
package com.galmenia.gamewallet.request;

/**
 * Result of a server request. code is what the server sends in its reply; message is the text a
 * user reads when the request fails for that reason.
 */
public enum ResultCode {
    SUCCESS(0, "请求成功"),
    NET_ERR(-1, "网络连接失败，请检查网络"),
    SERVER_ERR(-2, "服务器异常，请稍后再试"),
    NO_DATA(-3, "暂无数据");

    public final int code;
    public final String message;

    ResultCode(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /**
     * Never null: a code the app does not know (a server-side failure) gives SERVER_ERR.
     */
    public static ResultCode fromCode(int code) {
        // A linear scan over the constants. fromCode(-2) returns SERVER_ERR by a match, while
        // fromCode(7) returns it through the fallback.
        for (ResultCode result : values()) {
            if (result.code == code) {
                return result;
            }
        }
        return SERVER_ERR;
    }
}
