/*
 * Counts the resend button down once a second on SendMessageFragment's handler, using the
 * fragment's shared countdown, sendButton and handler fields.
 */
package com.galmenia.gamewallet.account;

import com.galmenia.gamewallet.R;

class SendCountdownTask implements Runnable {
    final SendMessageFragment owner;

    SendCountdownTask(SendMessageFragment ownerref) {
        owner = ownerref;
    }

    @Override
    public void run() {
        // A tick that finds 1, or 0 after SendMessageCallback.onFailure, re-enables the button and
        // stops. Otherwise it decrements, so starting from 60 the label reads 59s down to 1s.
        if (owner.countdown == 0 || owner.countdown == 1) {
            owner.sendButton.setClickable(true);
            owner.sendButton.setText(R.string.send_agin);
        } else {
            owner.countdown--;
            owner.sendButton.setText(owner.countdown + "s后重试");
            owner.handler.postDelayed(this, 1000L);
        }
    }
}
