package com.galmenia.gamewallet.util;

import android.content.Context;

import com.galmenia.gamewallet.model.AppDetail;
import com.galmenia.gamewallet.request.ResponseCallback;

/**
 * Reacts to the server's version reply. An update is offered only when the remote version code is
 * strictly higher than the local one.
 */
class VersionCheckCallback extends ResponseCallback<AppDetail> {

    private final UpdateChecker.UpdateListener callback;
    private final AppDetail localVersion;

    VersionCheckCallback(AppDetail installed, UpdateChecker.UpdateListener listener) {
        localVersion = installed;
        callback = listener;
    }

    @Override
    public void onSuccess(Context context, AppDetail remoteVersion) {
        // A null reply produces no callback at all, so the listener hears neither an update nor
        // onNoUpdate.
        if (remoteVersion == null) return;
        // Equal version codes count as up to date and take the onNoUpdate branch.
        if (AppUtils.isLessThan(localVersion.code, remoteVersion.code)) {
            if (callback != null)
                callback.onUpdateFound(remoteVersion);
        } else {
            callback.onNoUpdate();
        }
    }

    @Override
    public void onFinish(Context context) {
    }

    @Override
    public void onFailure(Context context, String msg) {
        callback.onNoUpdate();
    }
}
