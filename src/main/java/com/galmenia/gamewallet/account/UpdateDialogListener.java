package com.galmenia.gamewallet.account;

import android.app.Dialog;

import com.galmenia.gamewallet.model.AppDetail;
import com.galmenia.gamewallet.util.AppUtils;
import com.galmenia.gamewallet.util.DialogFactory;

class UpdateDialogListener implements DialogFactory.UpdateListener {
    final UpdateCheckListener owner;

    /**
     * Holds the AppDetail from the update check.
     */
    private final AppDetail userInfo;

    UpdateDialogListener(UpdateCheckListener ownerref, AppDetail userinfo) {
        owner = ownerref;
        userInfo = userinfo;
    }

    /**
     * Both buttons dismiss the dialog. Update then opens the download URL.
     */
    @Override public void onUpdate(Dialog dialog) {
        dialog.dismiss();
        AppUtils.openUrl(owner.owner.owner.getActivity(), userInfo.download);
    }

    @Override public void onCancelUpdate(Dialog dialog) {
        dialog.dismiss();
    }
}
