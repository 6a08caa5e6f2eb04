/*
 * Reads and writes session data as JSON strings or booleans in two SharedPreferences files.
 * Objects go through JsonUtil2, so only fields marked with JsonName survive a save and load. Every
 * write uses commit, which writes synchronously and returns only when the write is done. Because
 * clearLoginState and clearAccountData touch different files, a full logout needs both.
 */
package com.galmenia.gamewallet.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.galmenia.gamewallet.constants.AppConstants;
import com.galmenia.gamewallet.model.IncomeSummary;
import com.galmenia.gamewallet.model.UserInfo;

/**
 * Kept in private preferences, so it survives a restart: the logged-in user and the app's
 * one-time flags in the user store, the last wallet figures in the wallet store.
 */
public class SessionStore {

    /**
     * Key names inside the two files. Renaming one leaves values stored under the old name unread.
     */
    private static final String KEY_USER = "user";
    private static final String KEY_INCOME = "income";
    private static final String KEY_DEVICE_REGISTERED = "device_registered";
    private static final String KEY_GUIDE_SHOWN = "guide_shown";
    private static final String KEY_FIRST_RUN_DONE = "first_run_done";
    private static final String KEY_DOWNLOAD_AGREED = "download_agreed";

    /**
     * Opened on each call. The system caches SharedPreferences per file name, so repeated calls
     * return the same instance.
     */
    private static SharedPreferences userStore(Context context) {
        return context.getSharedPreferences(AppConstants.USER_DB_FILE, Context.MODE_PRIVATE);
    }

    private static SharedPreferences walletStore(Context context) {
        return context.getSharedPreferences(AppConstants.WALLET_DB_FILE, Context.MODE_PRIVATE);
    }

    /**
     * The stored account, or null when nobody is logged in.
     */
    public static UserInfo getUserInfo(Context context) {
        // A missing key gives null, which returns a null UserInfo without any parsing.
        String json = userStore(context).getString(KEY_USER, null);
        return json == null ? null : JsonUtil2.fromJson(json, UserInfo.class);
    }

    public static void saveUserInfo(Context context, UserInfo userInfo) {
        userStore(context).edit().putString(KEY_USER, JsonUtil2.toJson(userInfo)).commit();
    }

    public static void clearUserInfo(Context context) {
        // Removes only the user key. The device, guide, first-run and download flags in the same
        // file stay.
        userStore(context).edit().remove(KEY_USER).commit();
    }

    /**
     * Logout: the account and its auth key are dropped.
     */
    public static void clearLoginState(Context context) {
        clearUserInfo(context);
    }

    /**
     * Logout: the cached wallet figures are dropped.
     */
    public static void clearAccountData(Context context) {
        // Empties the whole wallet file, including the income summary.
        walletStore(context).edit().clear().commit();
    }

    /**
     * The WeChat nickname bound to the stored account.
     */
    public static void setNickname(Context context, String nickname) {
        // Read-modify-write. With no stored user nothing is saved, so the nickname is dropped.
        UserInfo userInfo = getUserInfo(context);
        if (userInfo != null) {
            userInfo.nickname = nickname;
            saveUserInfo(context, userInfo);
        }
    }

    public static void saveIncomeSummary(Context context, IncomeSummary summary) {
        walletStore(context).edit().putString(KEY_INCOME, JsonUtil2.toJson(summary)).commit();
    }

    public static IncomeSummary getIncomeSummary(Context context) {
        String json = walletStore(context).getString(KEY_INCOME, null);
        return json == null ? null : JsonUtil2.fromJson(json, IncomeSummary.class);
    }

    /**
     * True once the device was registered with the server (not the user's login).
     */
    public static boolean isDeviceRegistered(Context context) {
        // Kept in the user file under its own key, so neither clearUserInfo nor clearAccountData
        // resets it.
        return userStore(context).getBoolean(KEY_DEVICE_REGISTERED, false);
    }

    public static void markDeviceRegistered(Context context) {
        userStore(context).edit().putBoolean(KEY_DEVICE_REGISTERED, true).commit();
    }

    /**
     * True until the guide was shown.
     */
    public static boolean isFirstLaunch(Context context) {
        // The flag is negated: a fresh install reads false and so reports true until
        // markGuideShown runs.
        return !userStore(context).getBoolean(KEY_GUIDE_SHOWN, false);
    }

    public static void markGuideShown(Context context) {
        userStore(context).edit().putBoolean(KEY_GUIDE_SHOWN, true).commit();
    }

    /**
     * True on the first call only.
     */
    public static boolean isFirstRun(Context context) {
        SharedPreferences store = userStore(context);
        // Reading also marks. The first call writes the flag, so any later call, even in the same
        // run, returns false.
        if (store.getBoolean(KEY_FIRST_RUN_DONE, false)) {
            return false;
        }
        store.edit().putBoolean(KEY_FIRST_RUN_DONE, true).commit();
        return true;
    }

    /**
     * The user ticked "don't remind me" on the download tips.
     */
    public static void markAgreed(Context context) {
        userStore(context).edit().putBoolean(KEY_DOWNLOAD_AGREED, true).commit();
    }

    /**
     * Reads the flag that markAgreed sets. It defaults to false until the user agrees.
     */
    public static boolean canDownloadWithoutPrompt(Context context) {
        return userStore(context).getBoolean(KEY_DOWNLOAD_AGREED, false);
    }
}
