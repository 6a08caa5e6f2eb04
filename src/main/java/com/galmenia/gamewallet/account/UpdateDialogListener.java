/*
 * Acts on the update dialog's buttons. Both buttons dismiss the dialog; the update button then
 * opens appDetail.download through AppUtils.openUrl, using the activity reached through three
 * owner links back to AccountFragment.
 */
package com.galmenia.gamewallet.account;

import android.app.Dialog;

import com.galmenia.gamewallet.model.AppDetail;
import com.galmenia.gamewallet.util.AppUtils;
import com.galmenia.gamewallet.util.DialogFactory;

class UpdateDialogListener implements DialogFactory.UpdateListener {
    final UpdateCheckListener owner;

    private final AppDetail appDetail;

    UpdateDialogListener(UpdateCheckListener ownerref, AppDetail appDetail) {
        owner = ownerref;
        this.appDetail = appDetail;
    }

    @Override public void onUpdate(Dialog dialog) {
        dialog.dismiss();
        AppUtils.openUrl(owner.owner.owner.getActivity(), appDetail.download);
    }

    @Override public void onCancelUpdate(Dialog dialog) {
        dialog.dismiss();
    }
}
