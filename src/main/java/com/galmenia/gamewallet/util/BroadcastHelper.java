/*
 * Sends and registers in-app broadcasts through LocalBroadcastManager, so the intents stay inside
 * this process. Each of the four named events has a send method and a register method. The send
 * method posts a bare Intent with the event's action, and the register method binds a receiver to
 * that action alone. The generic registerReceiver builds the filters and unregisterReceiver
 * removes them.
 */
package com.galmenia.gamewallet.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

public class BroadcastHelper {
	private static final String REFRESH_WALLET_CASH_ACTION = "com.galmenia.gamewallet.refresh_wallet_cash";// 刷新钱包
	private static final String CLOSE_REGIST_ACTION = "com.galmenia.gamewallet.close_regist";// 关闭注册窗口
	private static final String CHANGE_TAB_ACTION = "com.galmenia.gamewallet.change_tab";// 切换tab
	private static final String REGIST_SUCCESS_ACTION = "com.galmenia.gamewallet.regist_success";// 注册成功

	public static void sendRefreshWallet(Context context) {
		sendBroadcast(context, REFRESH_WALLET_CASH_ACTION);
	}

	public static void registerRefreshWallet(Context context,
			BroadcastReceiver receiver) {
		registerReceiver(context, receiver, REFRESH_WALLET_CASH_ACTION);
	}

	// 关闭注册界面
	public static void sendCloseRegist(Context context) {
		sendBroadcast(context, CLOSE_REGIST_ACTION);
	}

	public static void registerCloseRegist(Context context,
			BroadcastReceiver receiver) {
		registerReceiver(context, receiver, CLOSE_REGIST_ACTION);
	}

	// 注册成功
	public static void sendRegistSuccess(Context context) {
		sendBroadcast(context, REGIST_SUCCESS_ACTION);
	}

	public static void registerRegistSuccess(Context context,
			BroadcastReceiver receiver) {
		registerReceiver(context, receiver, REGIST_SUCCESS_ACTION);
	}

	// 切换tab
	public static void sendChangeTab(Context context) {
		sendBroadcast(context, CHANGE_TAB_ACTION);
	}

	public static void registerChangeTab(Context context,
			BroadcastReceiver receiver) {
		registerReceiver(context, receiver, CHANGE_TAB_ACTION);
	}

	public static void sendBroadcast(Context context, String action) {
		// The intent carries only its action and no extras, so receivers learn only that the event
		// happened.
		Intent intent = new Intent(action);
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	}

	/**
	 * Puts any number of actions into one filter so a single receiver can hear several events. An
	 * IntentFilter with no actions matches no intent.
	 */
	public static void registerReceiver(Context context,
			BroadcastReceiver receiver, String... actions) {
		IntentFilter filter = new IntentFilter();
		for (String action : actions) {
			filter.addAction(action);
		}
		LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter);
	}

	public static void unregisterReceiver(Context context,
			BroadcastReceiver receiver) {
		// Removes the receiver from every filter it was registered with, undoing all
		// registerReceiver calls made for that instance.
		LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
	}
}
