/*
 * Dismiss listener that broadcasts a close-registration event when a dialog closes and the user
 * has not registered.
 */
package com.galmenia.gamewallet.util;

import android.content.Context;
import android.content.DialogInterface;

class RegisterOnDismiss implements DialogInterface.OnDismissListener {
    private final Context context;

    RegisterOnDismiss(Context context) {
        this.context = context;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Skipped when DialogFactory.isDismissing is set, as AgreeDismissClick does before
        // closing, or when the registered flag is already stored.
        if (!DialogFactory.isDismissing && !RegisterPrefs.isRegistered(context)) {
            BroadcastHelper.sendCloseRegist(context);
        }
    }
}
