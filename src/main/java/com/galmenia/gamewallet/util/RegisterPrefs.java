package com.galmenia.gamewallet.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and sets three independent boolean flags in the private "config" SharedPreferences:
 * registered, registration guided, and registration-success guided. Every flag defaults to false,
 * and no method here clears one.
 */
public class RegisterPrefs {

    public static void setRegistered(Context context) {
        if (context != null) {
            // All three flags share the same preferences file, so any other code using "config"
            // shares these keys.
            SharedPreferences sp = context.getSharedPreferences("config", Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = sp.edit();
            edit.putBoolean("isRegister", true);
            // commit() writes synchronously; its success result is not checked. A null context
            // makes the setter do nothing.
            edit.commit();
        }
    }

    public static boolean isRegistered(Context context) {
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences("config", Context.MODE_PRIVATE);
            // Returns false both when the flag was never set and when the context is null.
            return sp.getBoolean("isRegister", false);
        }
        return false;
    }

    public static void setRegisteredGuilded(Context context) {
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences("config", Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = sp.edit();
            // Independent of "isRegister"; setting one flag leaves the others unchanged.
            edit.putBoolean("isRegister_guilded", true);
            edit.commit();
        }
    }

    public static boolean isRegisteredGuilded(Context context) {
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences("config", Context.MODE_PRIVATE);
            return sp.getBoolean("isRegister_guilded", false);
        }
        return false;
    }

    public static void setRegisteredSuccessGuilded(Context context) {
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences("config", Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = sp.edit();
            // Each setter only ever writes true.
            edit.putBoolean("isRegister_success_guilded", true);
            edit.commit();
        }
    }

    public static boolean isRegisteredSuccessGuilded(Context context) {
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences("config", Context.MODE_PRIVATE);
            return sp.getBoolean("isRegister_success_guilded", false);
        }
        return false;
    }
}
