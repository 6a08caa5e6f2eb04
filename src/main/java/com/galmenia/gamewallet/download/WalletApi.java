/*
 * Gives screens one static entry point to the wallet server. Each method hands its arguments
 * unchanged to exactly one ApiClient call and passes the caller's ResponseCallback along. Results
 * therefore arrive through that callback, never as a return value. No state is kept here. The
 * callback's type parameter is the result ApiClient is asked to deliver, such as List<AppInfo> for
 * game pages or UserInfo for login.
 */
package com.galmenia.gamewallet.download;

import android.app.Activity;
import android.content.Context;

import com.galmenia.gamewallet.model.AppInfo;
import com.galmenia.gamewallet.model.Banner2;
import com.galmenia.gamewallet.model.BalanceInfo;
import com.galmenia.gamewallet.model.HotName;
import com.galmenia.gamewallet.model.IncomeSummary;
import com.galmenia.gamewallet.model.TransactionRecord;
import com.galmenia.gamewallet.model.UserInfo;
import com.galmenia.gamewallet.model.UserNickname;
import com.galmenia.gamewallet.request.ApiClient;
import com.galmenia.gamewallet.request.ResponseCallback;

import java.util.List;

public class WalletApi {

    /**
     * Takes an Activity rather than a Context because fetchUserPath is given one; the callback
     * result is left as Object.
     */
    public static void launchLogin(Activity activity, ResponseCallback<Object> callback) {
        ApiClient.fetchUserPath(activity, callback);
    }

    /**
     * Phone number then password, in that order; the callback receives the UserInfo result.
     */
    public static void loginWithPassword(Context context, String phoneNum, String password, ResponseCallback<UserInfo> callback) {
        ApiClient.login(context, phoneNum, password, callback);
    }

    /**
     * Sends the registration SMS through sendRegisterSms; the callback is typed for UserInfo
     * although only a phone number is supplied.
     */
    public static void sendSmsCode(Context context, String phoneNum, ResponseCallback<UserInfo> callback) {
        ApiClient.sendRegisterSms(context, phoneNum, callback);
    }

    /**
     * The SMS code is passed last, after phone number and password.
     */
    public static void registerAccount(Context context, String phoneNum, String password, String code,  ResponseCallback<UserInfo> callback) {
        ApiClient.registerByCode(context, phoneNum, password, code, callback);
    }

    /**
     * The confirmation is passed through untouched after the password.
     */
    public static void changePassword(Context context, String phoneNum, String oldPassword, String password, String confirmPassword, ResponseCallback<Object> callback) {
        ApiClient.changePassword(context, phoneNum, oldPassword, password, confirmPassword, callback);
    }

    /**
     * start and count reach fetchGames unchanged, so their paging meaning is whatever ApiClient
     * gives them.
     */
    public static void loadGames(Context context, int start, int count, ResponseCallback<List<AppInfo>> callback) {
        ApiClient.fetchGames(context, start, count, callback);
    }

    /**
     * Withdrawal records are loaded by fetchWxList.
     */
    public static void loadWithdrawRecords(Context context, ResponseCallback<List<TransactionRecord>> callback) {
        ApiClient.fetchWxList(context, callback);
    }

    public static void loadRechargeRecords(Context context, ResponseCallback<List<TransactionRecord>> callback) {
        ApiClient.fetchRecharge(context, callback);
    }

    /**
     * content is handed to bindWechat as-is; the callback receives a UserNickname.
     */
    public static void bindWechat(Context context, String content, ResponseCallback<UserNickname> callback) {
        ApiClient.bindWechat(context, content, callback);
    }

    /**
     * The amount goes to exchange as a double; the callback gets a String result.
     */
    public static void withdraw(Context context, double amount, ResponseCallback<String> callback) {
        ApiClient.exchange(context, amount, callback);
    }

    public static void loadRewardRecords(Context context, ResponseCallback<List<TransactionRecord>> callback) {
        ApiClient.fetchReward(context, callback);
    }

    public static void loadOtherRecords(Context context, ResponseCallback<List<TransactionRecord>> callback) {
        ApiClient.fetchOther(context, callback);
    }

    /**
     * Categories arrive as Banner2 items from fetchTypes.
     */
    public static void loadCategories(Context context, ResponseCallback<List<Banner2>> callback) {
        ApiClient.fetchTypes(context, callback);
    }

    /**
     * Three ints go to fetchGamesByType in the same order: typeId, start, count.
     */
    public static void loadGamesByType(Context context, int typeId, int start, int count, ResponseCallback<List<AppInfo>> callback) {
        ApiClient.fetchGamesByType(context, typeId, start, count, callback);
    }

    /**
     * Hot names are loaded by fetchGiftCodes and delivered as HotName items.
     */
    public static void loadHotNames(Context context, ResponseCallback<List<HotName>> callback) {
        ApiClient.fetchGiftCodes(context, callback);
    }

    /**
     * Order matters: start and count come before keyword, matching ApiClient.searchGames.
     */
    public static void searchGames(Context context, int start, int count, String keyword, ResponseCallback<List<AppInfo>> callback) {
        ApiClient.searchGames(context, start, count, keyword, callback);
    }

    public static void loadHotGames(Context context, int start, int count, ResponseCallback<List<AppInfo>> callback) {
        ApiClient.fetchHotGames(context, start, count, callback);
    }

    public static void loadInvitation(Context context, ResponseCallback<BalanceInfo> callback) {
        ApiClient.fetchInvitation(context, callback);
    }

    /**
     * Calls cashOut with no amount or other argument besides the context.
     */
    public static void checkCashCoupon(Context context, ResponseCallback<Object> callback) {
        ApiClient.cashOut(context, callback);
    }

    public static void loadWallet(Context context, ResponseCallback<IncomeSummary> callback) {
        ApiClient.fetchWallet(context, callback);
    }

    /**
     * Reports a finished download by app id and name through downloadGame.
     */
    public static void reportDownloadCompleted(Context context, int appId, String appName, ResponseCallback<Object> callback) {
        ApiClient.downloadGame(context, appId, appName, callback);
    }
}
