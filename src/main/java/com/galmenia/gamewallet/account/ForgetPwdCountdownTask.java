/*
 * Runs once a second on the fragment's handler to count the resend button down, and shares the
 * fragment's countdown, sendButton and handler fields.
 */
package com.galmenia.gamewallet.account;

import com.galmenia.gamewallet.R;

class ForgetPwdCountdownTask implements Runnable {
    final ForgetPwdFragment owner;

    ForgetPwdCountdownTask(ForgetPwdFragment ownerref) {
        owner = ownerref;
    }

    @Override
    public void run() {
        // Starting from 60, the label reads 59s down to 1s. A tick that finds 1, or 0 after a
        // failed send, re-enables the button and stops rescheduling.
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
