/*
 * Notification-tap handler that sets MainApplication.openedFromPush before delegating to the SDK's
 * default launch, so code running during that launch sees the flag.
 */
package com.galmenia.gamewallet;

import android.content.Context;

import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

class PushClickHandler extends UmengNotificationClickHandler{

    final MainApplication application;

    PushClickHandler(MainApplication application) {
        this.application = application;
    }
	@Override
	public void launchApp(Context context, UMessage msg) {
		MainApplication.openedFromPush = true;
		super.launchApp(context, msg);
	}
	
}
