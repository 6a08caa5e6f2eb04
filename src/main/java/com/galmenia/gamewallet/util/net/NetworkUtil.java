/*
 * Answers whether the device has a usable active network, or a Wi-Fi one, from the system
 * connectivity service.
 */
package com.galmenia.gamewallet.util.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        // False when there is no active network, or when one exists but reports itself
        // unavailable.
        return info != null && info.isAvailable();
    }

    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        // Adds a Wi-Fi type check to the availability test; mobile data alone returns false.
        return info != null && info.isAvailable() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * A null context yields null, so both public checks return false rather than throwing.
     */
    private static NetworkInfo getActiveNetworkInfo(Context context) {
        if (context != null) {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // The platform returns null here when no network is active, which the callers treat as
            // offline.
            return manager.getActiveNetworkInfo();
        }
        return null;
    }

}
