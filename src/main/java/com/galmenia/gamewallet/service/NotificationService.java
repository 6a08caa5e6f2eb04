/*
 * A started service with no overridden lifecycle hooks. Its only job is to exist while it runs.
 */
package com.galmenia.gamewallet.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Started and stopped by push messages (MyPushIntentService, actions "startService" and
 * "stopService"); it keeps running in between and offers no binding.
 */
public class NotificationService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means a bindService call never connects. Only start and stop requests
        // affect it.
        return null;
    }
}
