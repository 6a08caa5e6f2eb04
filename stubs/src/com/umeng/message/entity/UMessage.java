// Plain stand-in for the Umeng push SDK's UMessage, which cannot be had here: a push message read
// from its JSON.
package com.umeng.message.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class UMessage {

    /** The message's "custom" field, or "" when it has none. */
    public String custom;

    public UMessage(JSONObject json) throws JSONException {
        custom = json.optString("custom");
    }
}
