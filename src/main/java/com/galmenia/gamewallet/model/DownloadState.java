/*
 * Lists the download states an app entry can be in. Each state carries a numeric code, a status
 * label, the text for its action button and the drawable for that button. fromCode turns a stored
 * code back into a state.
 */
package com.galmenia.gamewallet.model;

import com.galmenia.gamewallet.R;

public enum DownloadState {
    DISPLAY(0, "开始下载", "下载", R.drawable.btn_download),
    PAUSE(1, "暂停中", "继续", R.drawable.btn_pause),
    DOWNLOADING(2, "下载中", "暂停", R.drawable.btn_pause),
    FAILED(3, "失败", "继续",R.drawable.btn_download),
    COMPLETED(4, "下载完毕", "安装", R.drawable.btn_install),
    INSTALLED(5, "已安装", "打开", R.drawable.btn_open),
    UNKOWN(-1, "错误", "错误", R.drawable.btn_download);

    /**
     * Label is the status text shown for the state; action is the button text; iconRes is the
     * button drawable. PAUSE and DOWNLOADING share the pause drawable.
     */
    public int code;
    public String label;
    public String action;
    public int iconRes;
    DownloadState(int code, String label, String action, int iconRes) {
        this.code = code;
        this.label = label;
        this.action = action;
        this.iconRes = iconRes;
    }

    /**
     * Scans every state in declaration order and returns the first whose code matches; any
     * unlisted code, such as 7, yields UNKOWN.
     */
    public static DownloadState fromCode(int code) {
        for(DownloadState state : values()) {
            if (state.code == code) {
                return state;
            }
        }
        return UNKOWN;
    }
}
