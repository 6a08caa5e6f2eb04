/*
 * Receives the result of the update check started from the account screen. When there is no update
 * it shows an up-to-date toast; when an update is found it opens a dialog with the app
 * description. It reaches the activity through AccountClickListener's owner fragment, and passes
 * itself and the AppDetail on to UpdateDialogListener.
 */
package com.galmenia.gamewallet.account;

import android.app.Dialog;

import com.galmenia.gamewallet.model.AppDetail;
import com.galmenia.gamewallet.util.DialogFactory;
import com.galmenia.gamewallet.util.UpdateChecker;
import com.galmenia.gamewallet.views.toast.ToastHelper;

class UpdateCheckListener implements UpdateChecker.UpdateListener {
    final AccountClickListener owner;

    UpdateCheckListener(AccountClickListener ownerref) {
        owner = ownerref;
    }

    @Override public void onNoUpdate() {
        ToastHelper.showText("已是最新版本！");
    }

    @Override public void onUpdateFound(AppDetail appDetail) {
        Dialog updateDialog =
                DialogFactory.createUpdateDialog(owner.owner.getActivity(), appDetail.appDesc, new UpdateDialogListener(this, appDetail));
        updateDialog.show();
    }
}
