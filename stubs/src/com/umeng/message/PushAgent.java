// Plain stand-in for the Umeng push SDK's PushAgent, which cannot be had here. Nothing talks to a
// network: the agent keeps its switches and the aliases set on it in memory.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.proguard.k.e;

import org.json.JSONException;

import java.util.HashMap;
import java.util.Map;

public class PushAgent {

    private static final String TAG = "PushAgent";

    private static PushAgent instance;

    private boolean debugMode;
    private boolean enabled;
    private UmengNotificationClickHandler clickHandler;
    /** Alias by alias type. */
    private final Map<String, String> aliases = new HashMap<String, String>();

    private PushAgent() {
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public void enable() {
        enabled = true;
        log("enabled");
    }

    /**
     * The handler is only stored and never called here, unlike the SDK, which calls it when a push
     * notification is clicked.
     */
    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        clickHandler = handler;
    }

    public void onAppStart() {
        log("app started, push enabled=" + enabled);
    }

    public void addAlias(String alias, String type) throws e, JSONException {
        if (alias == null || alias.length() == 0) {
            throw new e("empty alias");
        }
        aliases.put(type, alias);
        log("alias added: " + type);
    }

    public void setAlias(String alias, String type) {
        aliases.put(type, alias);
        log("alias set: " + type);
    }

    public void removeAlias(String alias, String type) throws e, JSONException {
        if (alias == null || alias.length() == 0) {
            throw new e("empty alias");
        }
        if (alias.equals(aliases.get(type))) {
            aliases.remove(type);
        }
        log("alias removed: " + type);
    }

    private void log(String msg) {
        if (debugMode) {
            android.util.Log.d(TAG, msg);
        }
    }
}
