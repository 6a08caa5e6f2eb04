/*
 * Reports the outcome of a social share with a toast: one message on success, another on error,
 * and nothing when the user cancels.
 */
package com.galmenia.gamewallet.ui.fragments;

import com.galmenia.gamewallet.views.toast.ToastHelper;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

class ShareResultListener implements UMShareListener {

    final InvitationFragment host;

    ShareResultListener(InvitationFragment host) {
        this.host = host;
    }

    @Override
    public void onResult(SHARE_MEDIA media) {
        ToastHelper.showText("分享成功");
    }

    @Override
    public void onError(SHARE_MEDIA media, Throwable error) {
        ToastHelper.showText("分享失败");
    }

    @Override
    public void onCancel(SHARE_MEDIA media) {
    }
};
