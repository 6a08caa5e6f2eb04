/*
 * Receives the result of MainActivity's startup update check; when an update is found it shows a
 * dialog with the update's description, whose buttons are handled by UpdateDialogListener.
 */
package com.galmenia.gamewallet;

import com.galmenia.gamewallet.model.AppDetail;
import com.galmenia.gamewallet.util.DialogFactory;
import com.galmenia.gamewallet.util.UpdateChecker;

class UpdateCheckListener implements UpdateChecker.UpdateListener {
    
    final MainActivity activity;

    UpdateCheckListener(MainActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onUpdateFound(final AppDetail update) {
        DialogFactory.createUpdateDialog(activity, update.appDesc, new UpdateDialogListener(this, update))
        .show();
    }
    
    // 没有更新的处理，暂无
    @Override
    public void onNoUpdate() {
    }
}
