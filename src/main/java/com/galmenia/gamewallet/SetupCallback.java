/*
 * Callback for the login launched at startup when the device isn't registered. Failure and finish
 * do nothing, so an unsuccessful login leaves the device unregistered and the login is launched
 * again on the next startup.
 */
package com.galmenia.gamewallet;

import android.content.Context;

import com.galmenia.gamewallet.request.ResponseCallback;
import com.galmenia.gamewallet.util.SessionStore;

class SetupCallback extends ResponseCallback<Object> {
    
    final MainActivity activity;

    SetupCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish(Context context) {

    }

    @Override
    public void onSuccess(Context context, Object t) {
        // Remembers the device registration so later startups skip launchLogin.
        SessionStore.markDeviceRegistered(activity);
    }

    @Override
    public void onFailure(Context context, String error) {
    }

}
