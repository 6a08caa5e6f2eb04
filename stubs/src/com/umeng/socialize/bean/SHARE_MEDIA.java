// Plain stand-in for the Umeng share SDK's SHARE_MEDIA, which cannot be had here. The code names
// no platform, so none is listed.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
}
