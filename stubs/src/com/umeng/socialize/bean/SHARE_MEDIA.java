// Plain stand-in for the Umeng share SDK's SHARE_MEDIA, which cannot be had here. It lists only
// the platforms the app's share calls use.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ, QZONE, WEIXIN, WEIXIN_CIRCLE, SINA, SMS
}
