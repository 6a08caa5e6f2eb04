// Plain stand-in for the Umeng push SDK's log helper, which cannot be had here. It writes to
// Android's log.
package com.umeng.common.message;

public class Log {

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, String.valueOf(msg));
    }
}
