/*
 * Handles incoming push messages. The "body" extra is parsed into a UMessage and a click is
 * tracked for it. The "action" field of its custom JSON then decides whether NotificationService
 * is started or stopped. Start is skipped when ServiceUtils already reports the service running,
 * and stop is skipped when it is not. Any failure, such as a missing body or action key, is logged
 * and the message is dropped.
 */
package com.galmenia.gamewallet.service;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.umeng.common.message.Log;
import com.umeng.message.UTrack;
import com.umeng.message.UmengBaseIntentService;
import com.umeng.message.entity.UMessage;

import org.json.JSONObject;

public class MyPushIntentService extends UmengBaseIntentService
{
    private static final String TAG = MyPushIntentService.class.getName();
    @Override
    protected void onMessage(Context context, Intent intent) {
        super.onMessage(context, intent);
        try {
            Toast.makeText(context, "MESSAGE_BODY", Toast.LENGTH_SHORT).show();

            String message = intent.getStringExtra("body");
            UMessage msg = new UMessage(new JSONObject(message));
            Toast.makeText(getApplicationContext(), "onMessage", Toast.LENGTH_SHORT).show();
            UTrack.getInstance(getApplicationContext()).trackMsgClick(msg);
            // getString throws JSONException when custom has no action key, and the catch below
            // handles it.
            String action = new JSONObject(msg.custom).getString("action");
            Log.e("888","action="+action);
            // Only the exact string "startService" starts the service.
            if (action != null && action.equals("startService")) {
                Toast.makeText(getApplicationContext(), "tartService", Toast.LENGTH_SHORT).show();
                if (!ServiceUtils.isServiceRunning(context,NotificationService.class.getName())) {
                    Intent serviceIntent = new Intent();
                    serviceIntent.setClass(context,NotificationService.class);
                    context.startService(serviceIntent);
                }
            } else if (action != null && action.equals("stopService")) {
                if (ServiceUtils.isServiceRunning(context,NotificationService.class.getName())) {
                    Intent serviceIntent = new Intent();
                    serviceIntent.setClass(context,NotificationService.class);
                    context.stopService(serviceIntent);
                }
            }
        } catch (Exception e) {
            Log.e(TAG,e.getMessage());
        }

    }
}
