/*
 * Confirm-button handler for an in-layout overlay with an agreement checkbox. It stores the
 * agreement when the box is ticked, notifies the download listener, and then removes the overlay
 * from its container.
 */
package com.galmenia.gamewallet.util;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

class CheckboxConfirmClick implements View.OnClickListener {
    private final CheckBox checkBox;
    private final DialogFactory.DownloadListener callback;
    private final FrameLayout container;
    private final RelativeLayout child;

    CheckboxConfirmClick(CheckBox checkBox, DialogFactory.DownloadListener callback,
            FrameLayout container, RelativeLayout child) {
        this.checkBox = checkBox;
        this.callback = callback;
        this.container = container;
        this.child = child;
    }

    @Override
    public void onClick(View v) {
        // The agreement is saved only when the box is ticked, but the download callback runs
        // either way.
        if (checkBox.isChecked()) {
            SessionStore.markAgreed(v.getContext());
        }
        callback.onDownloadClick();
        // The overlay is removed after the callback, so it is still attached while onDownloadClick
        // runs.
        container.removeView(child);
    }
}
