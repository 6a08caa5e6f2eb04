/*
 * Static wrapper over MobclickAgent, so callers never touch the library directly.
 */
package com.galmenia.gamewallet.util;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.umeng.analytics.MobclickAgent;

/**
 * Usage statistics through MobclickAgent: the session (start/stop), page views and custom events.
 */
public class Analytics {

    /**
     * start and stop map to onResume and onPause, so they belong in the host's matching lifecycle
     * callbacks.
     */
    public static void start(Context context) {
        MobclickAgent.onResume(context);
    }

    public static void stop(Context context) {
        MobclickAgent.onPause(context);
    }

    /**
     * Only pageName reaches the library. A start and its end should use the same name so the
     * library can pair them.
     */
    public static void onPageStart(Fragment fragment, String pageName) {
        MobclickAgent.onPageStart(pageName);
    }

    public static void onPageEnd(Fragment fragment, String pageName) {
        MobclickAgent.onPageEnd(pageName);
    }

    public static void trackEvent(Context context, String eventId, String label) {
        MobclickAgent.onEvent(context, eventId, label);
    }
}
