/*
 * Empty subclass; all share-callback handling comes from the social SDK's activity.
 */
package com.galmenia.gamewallet;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {
}
