// Plain stand-in for the Umeng share SDK's Weibo share callback activity, which cannot be had here.
package com.umeng.socialize.media;

import android.app.Activity;

public class WBShareCallBackActivity extends Activity {
}
