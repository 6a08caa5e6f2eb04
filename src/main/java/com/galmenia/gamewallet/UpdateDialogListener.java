/*
 * Handles the update dialog's buttons. Accepting opens the update's download URL, skipping it when
 * that URL is null or empty. Cancelling finishes MainActivity, so declining the update closes the
 * screen.
 */
package com.galmenia.gamewallet;

import android.app.Dialog;
import android.text.TextUtils;

import com.galmenia.gamewallet.model.AppDetail;
import com.galmenia.gamewallet.util.AppUtils;
import com.galmenia.gamewallet.util.DialogFactory;

class UpdateDialogListener implements DialogFactory.UpdateListener {
    
    final UpdateCheckListener owner;
    
    private final AppDetail update;

    UpdateDialogListener(UpdateCheckListener owner, AppDetail update) {
        this.owner = owner;
        this.update = update;
    }

    @Override
    public void onUpdate(Dialog dialog) {
            if(!TextUtils.isEmpty(update.download)) {
            AppUtils.openUrl(owner.activity, update.download);
        }
    }

    @Override
    public void onCancelUpdate(Dialog dialog) {
                owner.activity.finish(); 
    }
}
