/*
 * Handed to animateFill and animateReset; it is not called if another state change cancels the
 * animation first.
 */
package com.galmenia.gamewallet.views.downloadbutton;

/**
 * Called on the UI thread when a CircularProgressButton animation has ended.
 */
public interface ButtonActionListener {
    void onFinished();
}
