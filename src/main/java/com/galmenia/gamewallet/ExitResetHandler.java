/*
 * Handler that clears MainActivity.exitPrimed when the delayed reset message arrives, ending the
 * window for a second back press.
 */
package com.galmenia.gamewallet;

import android.os.Handler;
import android.os.Message;

class ExitResetHandler extends Handler {
    final MainActivity activity;

    ExitResetHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override public void handleMessage(Message msg) {
        activity.exitPrimed = false;
    }
}
