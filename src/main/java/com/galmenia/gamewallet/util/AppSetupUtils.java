/*
 * Builds invite intents for one account and launches them, with one helper per share target. Most
 * helpers fill a text/plain ACTION_SEND intent through createSendIntent and narrow it to one app,
 * while SMS builds its own intent. All of them end in share, which turns launch success or failure
 * into UMShareListener callbacks.
 */
package com.galmenia.gamewallet.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Invite shares. Each one hands the invite text with its link to the platform's own app through
 * an intent, then reports to the listener: a result once the app is started, an error when the
 * app is not installed.
 */
public class AppSetupUtils {

    private static final String SHARE_URL = "https://www.share-host.example/index.php?r=share/index&account=";

    /**
     * Nothing to register: every share goes through the platform's own app.
     */
    public static void init() {
    }

    /**
     * The account is appended as given. For account abc, the text ends with SHARE_URL followed by
     * abc.
     */
    public static String getInviteText(String account) {
        return "邀请你一起玩游戏领现金，点击链接注册：" + SHARE_URL + account;
    }

    public static void shareToQq(Activity activity, String account, UMShareListener listener) {
        // setPackage limits the intent to one installed app. If that app is absent, startActivity
        // throws ActivityNotFoundException and share reports onError.
        share(activity, createSendIntent(account).setPackage("com.tencent.mobileqq"), SHARE_MEDIA.QQ, listener);
    }

    public static void shareToQzone(Activity activity, String account, UMShareListener listener) {
        share(activity, createSendIntent(account).setPackage("com.qzone"), SHARE_MEDIA.QZONE, listener);
    }

    public static void shareToWechat(Activity activity, String account, UMShareListener listener) {
        share(activity, createSendIntent(account).setPackage("com.tencent.mm"), SHARE_MEDIA.WEIXIN, listener);
    }

    public static void shareToWechatCircle(Activity activity, String account, UMShareListener listener) {
        // setClassName targets one activity inside the app rather than any matching one, so the
        // text opens directly on that screen.
        Intent intent = createSendIntent(account).setClassName("com.tencent.mm",
                "com.tencent.mm.ui.tools.ShareToTimeLineUI");
        share(activity, intent, SHARE_MEDIA.WEIXIN_CIRCLE, listener);
    }

    public static void shareToSina(Activity activity, String account, UMShareListener listener) {
        share(activity, createSendIntent(account).setPackage("com.sina.weibo"), SHARE_MEDIA.SINA, listener);
    }

    public static void shareToSms(Activity activity, String account, UMShareListener listener) {
        // An smsto: URI with no number opens the composer with an empty recipient, and sms_body
        // fills in the invite text.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
        intent.putExtra("sms_body", getInviteText(account));
        share(activity, intent, SHARE_MEDIA.SMS, listener);
    }

    private static Intent createSendIntent(String account) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, getInviteText(account));
        return intent;
    }

    /**
     * onResult fires as soon as startActivity returns, so it means only that the app was launched,
     * not that anything was sent. Exceptions other than ActivityNotFoundException are not caught
     * and reach the caller.
     */
    private static void share(Activity activity, Intent intent, SHARE_MEDIA media, UMShareListener listener) {
        try {
            activity.startActivity(intent);
            listener.onResult(media);
        } catch (ActivityNotFoundException e) {
            listener.onError(media, e);
        }
    }
}
