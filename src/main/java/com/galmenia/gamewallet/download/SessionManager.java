/*
 * Tracks the logged-in account kept by SessionStore and tells registered listeners when it
 * changes. One instance is created when the class loads. updateAccount and clearAccount write the
 * store first and only then notify, so a listener that reads SessionStore sees the new state.
 * loggedIn is true only for an account with a non-empty authKey.
 */
package com.galmenia.gamewallet.download;

import android.content.Context;
import android.text.TextUtils;

import com.galmenia.gamewallet.model.UserInfo;
import com.galmenia.gamewallet.util.SessionStore;

import java.util.ArrayList;
import java.util.List;

public class SessionManager {

    private static SessionManager instance = new SessionManager();

    private List<SessionListener> listeners = new ArrayList<>();

    private SessionManager() {

    }

    public static SessionManager getInstance() {
        return instance;
    }

    /**
     * Ignores null and listeners already in the list, so each one is called once per change.
     */
    public synchronized void addListener(SessionListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void removeListener(SessionListener listener) {
        listeners.remove(listener);
    }

    /**
     * Stored user info is cleared before the new account is saved; listeners get loggedIn=true
     * only if account.authKey is non-empty.
     */
    public void updateAccount(Context context, UserInfo account) {
        SessionStore.clearUserInfo(context);
        SessionStore.saveUserInfo(context, account);
        notifyListeners(context, account);
    }

    /**
     * Notifies with a null account, so every listener receives loggedIn=false.
     */
    public void clearAccount(Context context) {
        SessionStore.clearLoginState(context);
        SessionStore.clearAccountData(context);
        notifyListeners(context, null);
    }

    /**
     * A missing stored account, or one with an empty authKey, counts as logged out.
     */
    public boolean isLoggedIn(Context context) {
        UserInfo account = SessionStore.getUserInfo(context);
        return account != null && !TextUtils.isEmpty(account.authKey);
    }

    /**
     * A non-empty nickname on the stored account is what marks WeChat as bound here.
     */
    public boolean hasWechatBound(Context context) {
        UserInfo account = SessionStore.getUserInfo(context);
        return account != null && !TextUtils.isEmpty(account.nickname);
    }

    /**
     * Listeners are called in registration order on the caller's thread.
     */
    private void notifyListeners(Context context, UserInfo account) {
        for (SessionListener listener : listeners) {
            listener.onLoginStateChanged(context, account != null && !TextUtils.isEmpty(account.authKey));
        }
    }

    public interface SessionListener {
        void onLoginStateChanged(Context context, boolean loggedIn);
    }
}
