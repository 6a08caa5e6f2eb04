/*
 * Static facade that turns each server action into a Params object and a RequestTask, then starts
 * an ApiRequestTask named after the action. Requests for a user's own data start from session,
 * which copies the stored auth key when SessionStore holds a user. All other requests start from
 * empty Params. The numeric Params fields are boxed, so they stay null unless a method sets them,
 * and each method returns before its request finishes.
 */
package com.galmenia.gamewallet.request;

import android.app.Activity;
import android.content.Context;

import com.galmenia.gamewallet.model.AppDetail;
import com.galmenia.gamewallet.model.AppInfo;
import com.galmenia.gamewallet.model.BalanceInfo;
import com.galmenia.gamewallet.model.Banner2;
import com.galmenia.gamewallet.model.HotName;
import com.galmenia.gamewallet.model.IncomeSummary;
import com.galmenia.gamewallet.model.TransactionRecord;
import com.galmenia.gamewallet.model.UserInfo;
import com.galmenia.gamewallet.model.UserNickname;
import com.galmenia.gamewallet.util.AppUtils;
import com.galmenia.gamewallet.util.JsonName;
import com.galmenia.gamewallet.util.SessionStore;

import java.util.List;

/**
 * One static method per server action. Each sends its arguments (and, for a user's own data, the
 * stored auth key) to the server and returns at once; the result reaches the callback only.
 */
public class ApiClient {

    /**
     * The server endpoint. Set the system property gamewallet.api.url (or this field) to point the
     * app at another server, e.g. the local replacement server.
     */
    public static String apiUrl = System.getProperty("gamewallet.api.url",
            "https://api.service.example/api.php");

    /**
     * Sends only the device id from AppUtils, with no auth key, and needs an Activity rather than
     * any Context.
     */
    public static void fetchUserPath(Activity activity, ResponseCallback<Object> callback) {
        Params params = new Params();
        params.deviceId = AppUtils.getDeviceId(activity);
        run("user_path", activity, params, callback);
    }

    public static void login(Context context, String phoneNum, String password, ResponseCallback<UserInfo> callback) {
        // Sends the phone and password without an auth key, since a user logging in has no stored
        // session to draw on.
        Params params = new Params();
        params.phone = phoneNum;
        params.password = password;
        run("login", context, params, callback);
    }

    public static void sendRegisterSms(Context context, String phoneNum, ResponseCallback<UserInfo> callback) {
        // Sends the phone alone, with empty Params and no auth key.
        Params params = new Params();
        params.phone = phoneNum;
        run("send_register_sms", context, params, callback);
    }

    /**
     * Both callers pass the password here.
     */
    public static void registerByCode(Context context, String phoneNum, String password, String code, ResponseCallback<UserInfo> callback) {
        // The phone, password and SMS code go out in one request without an auth key.
        Params params = new Params();
        params.phone = phoneNum;
        params.password = password;
        params.code = code;
        run("register_by_code", context, params, callback);
    }

    /**
     * The caller passes (phone, old password, new password, confirmation).
     */
    public static void changePassword(Context context, String phoneNum, String oldPassword, String password, String confirmPassword, ResponseCallback<Object> callback) {
        // Starts from session, so the current auth key travels with the phone and all three
        // passwords. With no stored user, the key stays null.
        Params params = session(context);
        params.phone = phoneNum;
        params.oldPassword = oldPassword;
        params.password = password;
        params.confirmPassword = confirmPassword;
        run("change_password", context, params, callback);
    }

    /**
     * Verifies the SMS code sent for a password reset.
     */
    public static void modifyPassword(Context context, String phone, String code, ResponseCallback<Object> callback) {
        // Built from empty Params, so no auth key is attached to the code check.
        Params params = new Params();
        params.phone = phone;
        params.code = code;
        run("modify_password", context, params, callback);
    }

    /**
     * Sets a new password for a phone whose reset code was verified.
     */
    public static void modifyLoginPassword(Context context, String phone, String newPwd, ResponseCallback<UserInfo> callback) {
        // Carries no code, so this request and modifyPassword are tied together only by the phone
        // number.
        Params params = new Params();
        params.phone = phone;
        params.password = newPwd;
        run("modify_login_password", context, params, callback);
    }

    /**
     * The caller passes (start offset, count).
     */
    public static void fetchGames(Context context, int start, int count, ResponseCallback<List<AppInfo>> callback) {
        // start and count are boxed into Integer fields. For example, start 20 and count 10 ask
        // for ten items beginning at offset 20.
        Params params = new Params();
        params.start = start;
        params.count = count;
        run("games", context, params, callback);
    }

    public static void fetchHotGames(Context context, int start, int count, ResponseCallback<List<AppInfo>> callback) {
        // Uses the same paging fields as fetchGames, sent under the hot_games action.
        Params params = new Params();
        params.start = start;
        params.count = count;
        run("hot_games", context, params, callback);
    }

    public static void fetchTypes(Context context, ResponseCallback<List<Banner2>> callback) {
        // Sends empty Params with no arguments and no auth key.
        run("types", context, new Params(), callback);
    }

    /**
     * The caller passes (category id, start offset, count).
     */
    public static void fetchGamesByType(Context context, int typeId, int start, int count, ResponseCallback<List<AppInfo>> callback) {
        // typeId is sent next to the paging fields; its meaning as a category id comes only from
        // the caller.
        Params params = new Params();
        params.typeId = typeId;
        params.start = start;
        params.count = count;
        run("games_by_type", context, params, callback);
    }

    /**
     * The caller passes (start offset, count, keyword).
     */
    public static void searchGames(Context context, int start, int count, String keyword, ResponseCallback<List<AppInfo>> callback) {
        // The keyword is placed as given, with no trimming or encoding here.
        Params params = new Params();
        params.start = start;
        params.count = count;
        params.keyword = keyword;
        run("search_games", context, params, callback);
    }

    /**
     * The search hot words.
     */
    public static void fetchGiftCodes(Context context, ResponseCallback<List<HotName>> callback) {
        // Empty Params, with no auth key attached.
        run("gift_codes", context, new Params(), callback);
    }

    public static void fetchWallet(Context context, ResponseCallback<IncomeSummary> callback) {
        // This action and the next five send nothing but the auth key, so what they return depends
        // only on the stored session.
        run("wallet", context, session(context), callback);
    }

    public static void fetchInvitation(Context context, ResponseCallback<BalanceInfo> callback) {
        run("invitation", context, session(context), callback);
    }

    public static void fetchWxList(Context context, ResponseCallback<List<TransactionRecord>> callback) {
        run("wx_list", context, session(context), callback);
    }

    public static void fetchRecharge(Context context, ResponseCallback<List<TransactionRecord>> callback) {
        run("recharge", context, session(context), callback);
    }

    public static void fetchReward(Context context, ResponseCallback<List<TransactionRecord>> callback) {
        run("reward", context, session(context), callback);
    }

    public static void fetchOther(Context context, ResponseCallback<List<TransactionRecord>> callback) {
        run("other", context, session(context), callback);
    }

    public static void bindWechat(Context context, String content, ResponseCallback<UserNickname> callback) {
        // The content string travels in the code field, the same field the SMS calls use.
        Params params = session(context);
        params.code = content;
        run("bind_wechat", context, params, callback);
    }

    /**
     * Withdraws the amount to the bound WeChat account; the payload is the bill number.
     */
    public static void exchange(Context context, double value, ResponseCallback<String> callback) {
        Params params = session(context);
        // No rounding or range check is done here; the value is boxed and sent as given.
        params.amount = value;
        run("exchange", context, params, callback);
    }

    /**
     * The cash coupon check.
     */
    public static void cashOut(Context context, ResponseCallback<Object> callback) {
        // Only the auth key is sent.
        run("cash_out", context, session(context), callback);
    }

    /**
     * Download-completed report; the caller passes (app id, app name).
     */
    public static void downloadGame(Context context, int appId, String appName, ResponseCallback<Object> callback) {
        // appId arrives as an int, so it is always set; 0 is sent as 0 rather than left out.
        Params params = session(context);
        params.appId = appId;
        params.appName = appName;
        run("download_game", context, params, callback);
    }

    public static void checkUpdate(Context context, ResponseCallback<AppDetail> callback) {
        // Built from empty Params, so no auth key is attached.
        run("check_update", context, new Params(), callback);
    }

    /**
     * Params carrying the stored auth key, if a user is logged in.
     */
    private static Params session(Context context) {
        // Always returns new Params. When no user is stored, authKey stays null.
        Params params = new Params();
        UserInfo user = SessionStore.getUserInfo(context);
        if (user != null) {
            params.authKey = user.authKey;
        }
        return params;
    }

    @SuppressWarnings("unchecked")
    private static void run(String action, Context context, Params params, ResponseCallback<?> callback) {
        RequestTask task = new RequestTask();
        task.params = params;
        // The application context is stored instead of the caller's, so the task itself keeps no
        // Activity reachable while the request runs.
        task.appContext = context.getApplicationContext();
        task.callback = callback;
        // Each call starts its own ApiRequestTask carrying the action name, so concurrent calls
        // share no RequestTask.
        new ApiRequestTask(action).execute(task);
    }

    /**
     * One request: what is sent, what came back, and who hears of it.
     */
    static class RequestTask {
        /**
         * run fills params, callback and appContext; it leaves response and data null.
         */
        Params params;
        ApiResponse response;
        Object data;
        /**
         * A raw type, so one RequestTask can hold a callback for any result type.
         */
        ResponseCallback callback;
        Context appContext;
    }

    /**
     * The request body; fields left null are not sent.
     */
    static class Params {
        /**
         * JsonName gives each field's key in the body; for example, authKey maps to auth_key.
         */
        @JsonName(name = "action")
        String action;
        @JsonName(name = "method")
        String method;
        @JsonName(name = "post_body")
        String postBody;
        @JsonName(name = "auth_key")
        String authKey;
        @JsonName(name = "device_id")
        String deviceId;
        @JsonName(name = "phone")
        String phone;
        @JsonName(name = "password")
        String password;
        @JsonName(name = "old_password")
        String oldPassword;
        @JsonName(name = "confirm_password")
        String confirmPassword;
        @JsonName(name = "code")
        String code;
        @JsonName(name = "keyword")
        String keyword;
        /**
         * Boxed, so an unset number stays null instead of defaulting to 0.
         */
        @JsonName(name = "type_id")
        Integer typeId;
        @JsonName(name = "start")
        Integer start;
        @JsonName(name = "count")
        Integer count;
        @JsonName(name = "amount")
        Double amount;
        @JsonName(name = "app_id")
        Integer appId;
        @JsonName(name = "app_name")
        String appName;
    }
}
