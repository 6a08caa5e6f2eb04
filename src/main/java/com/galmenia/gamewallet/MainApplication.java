/*
 * Sets up the push SDK when the process starts: debug logging on, push enabled, PushClickHandler
 * for notification taps, then the SDK's app-start report.
 */
package com.galmenia.gamewallet;

import android.app.Application;

import com.umeng.message.PushAgent;

public class MainApplication extends Application {
	public static boolean openedFromPush = false;
	@Override
	public void onCreate() {
		super.onCreate();
		PushAgent mPushAgent = PushAgent.getInstance(this);
	        //设置开启日志
		mPushAgent.setDebugMode(true);	            
		mPushAgent.enable();
		mPushAgent.setNotificationClickHandler(new PushClickHandler(
				this));
		PushAgent.getInstance(this).onAppStart();
	}
}
