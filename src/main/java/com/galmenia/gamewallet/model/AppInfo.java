/*
 * Describes one app as listed by the server and as tracked on the device. The JsonName-annotated
 * fields pair with server JSON keys. The unannotated fields hold local state: the loaded icon,
 * download byte counts, progress, speed, file path, state codes and version. Equality is by id and
 * package name, or by download URL when there is no id. The class is Serializable, so a whole
 * instance can be passed as a fragment parameter.
 */
package com.galmenia.gamewallet.model;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.galmenia.gamewallet.util.JsonName;

import java.io.Serializable;

public class AppInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    @JsonName(name = "app_id")
    public Integer appId;
    @JsonName(name = "app_name")
    public String appName;
    @JsonName(name = "icon_url")
    public String iconUrl;
    @JsonName(name = "package_name")
    public String packageName;
    @JsonName(name = "sizeMB")
    public String sizeMb;
    @JsonName(name = "download_url")
    public String downloadUrl;
    @JsonName(name = "stars")
    public Float stars;
    @JsonName(name = "name")
    public String name;
    @JsonName(name = "label")
    public Integer label;
    @JsonName(name = "discount_rate")
    public String discountRate;
    @JsonName(name = "rebate_scale")
    public String rebateScale;
    @JsonName(name = "hotimg")
    public String hotImage;
    @JsonName(name = "brief")
    public String brief;
    /**
     * Starts at 1 on every new instance, so it stays 1 unless something assigns the field.
     */
    @JsonName(name = "type")
    public Integer type = 1;
    @JsonName(name="download_count")
    public String downloadCount;
    @JsonName(name="screenshot_1")
    public String screenshot1;
    @JsonName(name="screenshot_2")
    public String screenshot2;
    @JsonName(name="screenshot_3")
    public String screenshot3;
    @JsonName(name="screenshot_4")
    public String screenshot4;
    @JsonName(name="screenshot_5")
    public String screenshot5;
    @JsonName(name="screenshot_thumb_1")
    public String screenshotThumb1;
    @JsonName(name="screenshot_thumb_2")
    public String screenshotThumb2;
    @JsonName(name="screenshot_thumb_3")
    public String screenshotThumb3;
    @JsonName(name="screenshot_thumb_4")
    public String screenshotThumb4;
    @JsonName(name="screenshot_thumb_5")
    public String screenshotThumb5;
    @JsonName(name="introduction")
    public String introduction;


    /**
     * The fields from here to the end carry no JsonName key; they hold download and install state
     * kept on the device rather than server values.
     */
    public Drawable icon;
    public long downloadedBytes;
    public long totalBytes;
    public float progress;
    public String filePath;
    public long lastUpdate;
    public float speed;
    public int state;
    public String category;
    public int downloadStatus;


    public int versionCode;
    public String versionName;

    /**
     * Only this object's appId and packageName pick the rule, so a.equals(b) can differ from
     * b.equals(a) when just one side has an id.
     */
    @Override
    public boolean equals(Object obj) {
        boolean result = false;
        if (obj != null && obj instanceof AppInfo) {
            AppInfo other = (AppInfo) obj;
            if (appId != null) {
                // Both ids become text before comparing, and a null id on the other side becomes
                // "null"; an appId of 12 therefore matches another 12 but never a missing id.
                result = TextUtils.equals(String.valueOf(appId), String.valueOf(other.appId));
                if (packageName != null) {
                    // When a package name exists it replaces the id result, so ids 12 and 13 with
                    // the same package "com.a.b" compare equal, and the same id with different
                    // packages does not.
                    result = packageName.equals(other.packageName);
                }
            } else {
                // Without an id or a URL (an installed app) only the same object matches.
                result = downloadUrl != null ? downloadUrl.equals(other.downloadUrl) : this == other;
            }
        }

        return result;
    }

    /**
     * Builds the local file name for the downloaded APK, preferring the display app name.
     */
    public String getApkFileName() {
        String name = appName;
        if (TextUtils.isEmpty(appName)) {
            // With no app name, a non-empty package "com.a.b" yields "com.a.b_"; otherwise the
            // package name's hash code as text is used.
            name = !TextUtils.isEmpty(packageName) ?  packageName + "_": "" + packageName.hashCode();
        }
        // Spaces are stripped before adding the extension, so "My Game" becomes "MyGame.apk".
        return name.replace(" ", "") + ".apk";
    }

    @Override
    public String toString() {

        // Joins the app name, icon URL and download URL after Chinese labels, with no separators
        // between the parts.
        return "应用名:" + appName + "图标:" + iconUrl + "下载地址:" +downloadUrl;
    }
}
