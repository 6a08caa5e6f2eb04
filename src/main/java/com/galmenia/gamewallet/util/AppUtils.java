/*
 * Static helpers that the app's screens share: showing and hiding the soft keyboard, window modes
 * and fullscreen flags, dp/px conversion and screen size, and list scroll estimates. It also has a
 * click throttle whose last-accepted time is one static field for the whole process, plus intents
 * for sharing text, opening a chat deep link or a URL, and package, device and network lookups.
 * Most helpers quietly do nothing, or return a default, when the context, window or activity is
 * null. The exceptions are dpToPx, pxToDp, shareText and getStatusBarHeight, which need a non-null
 * context.
 */
package com.galmenia.gamewallet.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.IBinder;
import android.support.v4.app.FragmentActivity;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;

import com.galmenia.gamewallet.model.AppDetail;
import com.galmenia.gamewallet.views.toast.ToastHelper;
import com.galmenia.gamewallet.views.xlistview.XListView;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;

public class AppUtils {
    /**
     * Flips the soft keyboard between shown and hidden; a null context makes this and the other
     * keyboard helpers do nothing.
     */
    public static void toggleKeyboard(Context context) {
        if (context != null) {
            InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Hides the keyboard for the window identified by windowToken, which is usually taken from a
     * view inside that window.
     */
    public static void hideKeyboard(Context context, IBinder windowToken) {
        if (context != null) {
            InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(windowToken, 0);
        }
    }

    public static void showKeyboard(Context context, IBinder windowToken) {
        if (context != null) {
            InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.showSoftInputFromInputMethod(windowToken, 0);
        }
    }

    /**
     * Makes the window resize its content when the keyboard appears; a null window is ignored.
     */
    public static void setAdjustResizeMode(Window window) {
        if (window != null) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }


    /**
     * Multiplies by screen density and adds 0.5 so the int cast rounds to nearest for positive
     * input: 3 dp at density 1.5 gives 4.5 + 0.5 = 5 px.
     */
    public static int dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Inverse of dpToPx with the same rounding: 5 px at density 1.5 gives 3.33 + 0.5, cast down to
     * 3 dp.
     */
    public static int pxToDp(Context context, float px) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (px / scale + 0.5f);
    }

    /**
     * Width in pixels of the default display, or 200 when context is null; getScreenHeight follows
     * the same rule for height.
     */
    public static int getScreenWidth(Context context) {

        final int DEFAULT_W = 200;
        int width = DEFAULT_W;
        if (context != null) {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            width = wm.getDefaultDisplay().getWidth();
        }
        return width;
    }


    public static int getScreenHeight(Context context) {

        final int DEFAULT_H = 200;
        int height = DEFAULT_H;
        if (context != null) {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            height = wm.getDefaultDisplay().getHeight();
        }
        return height;
    }


    /**
     * Sets one of the two fullscreen flags and clears the other, so the window never carries both
     * at once; a null activity is ignored.
     */
    public static void setFullScreen(FragmentActivity activity, boolean isFullScreen) {
        if (activity != null) {
            Window window = activity.getWindow();
            if (isFullScreen) {
                window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                window.clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            } else {
                window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
    }

    // Reads the status bar height from the internal framework dimension resource via reflection.
    public static int getStatusBarHeight(Context context) {
        // Stays 0 when the framework class, field or resource can't be read, since every exception
        // is caught and only printed.
        int statusHeight = 0;
        try {
            Class<?> myCls = Class.forName("com.android.internal.R$dimen");
            Object myObj = myCls.newInstance();
            Field myField = myCls.getField("status_bar_height");
            int resourceId = Integer.parseInt(myField.get(myObj).toString());
            statusHeight = context.getResources().getDimensionPixelSize(resourceId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusHeight;
    }

    /**
     * Estimates scroll as the rows above the first visible one times the first child's height,
     * plus how far that child sits above the top: position 3, height 100 and top -40 give 40 + 300
     * = 340. Returns 0 when no child is laid out.
     */
    public static int getListScrollY(XListView listView) {
        int scrollY = 0;
        View view = listView.getChildAt(0);
        if (view == null) {
            return scrollY;
        }
        int firstVisiblePosition = listView.getFirstVisiblePosition();
        scrollY = -(view.getTop()) + firstVisiblePosition * view.getHeight();
        return scrollY;
    }

    /**
     * The listener switches the field between masked and visible password input each time the box
     * changes state.
     */
    public static void bindPasswordToggle(CheckBox checkBox, EditText editText) {
        checkBox.setOnCheckedChangeListener(new PasswordVisibilityListener(editText));
    }

    /**
     * Time of the last accepted click, shared by every caller of isFastClick in the process.
     */
    private static long lastClickTime;

    // Returns true when called again within 800 ms of the last accepted click.
    public static boolean isFastClick() {
        // Rejected clicks leave lastClickTime alone, so the 800 ms window counts from the last
        // accepted click: clicks at 1000, 1500 and 1900 ms give false, true, false. A zero or
        // negative gap counts as accepted.
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (0 < timeD && timeD < 800) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * Sends an ACTION_SEND plain-text intent straight to the context, without wrapping it in a
     * chooser.
     */
    public static void shareText(Context context, String shareText) {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);

        shareIntent.setType("text/plain");
        context.startActivity(shareIntent);
    }

    /**
     * Formats epoch milliseconds as year-month-day in the default time zone, with a new formatter
     * on each call.
     */
    @SuppressLint("SimpleDateFormat")
    public static String formatDate(long time) {
        Date date = new Date(time);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }


    public static void openQQChat(Context context, String key) {
        Intent intent = new Intent();
        // The key is appended as-is to the end of the fixed deep-link URI.
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));

        // If no installed app handles the link, startActivity throws and a toast message is shown
        // instead.
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            ToastHelper.showText("未安装手机QQ或安装的版本不支持  ");
        }

    }


    /**
     * True only when there is an active network that reports itself available; a null context
     * gives false.
     */
    public static boolean isNetworkAvailable(Context context) {
        if (context != null) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo ni = cm.getActiveNetworkInfo();
            return ni != null && ni.isAvailable();
        }
        return false;
    }

    /**
     * Reads a string meta-data entry from the app's own manifest. A null activity gives an empty
     * string, and a failed package lookup is turned into an IllegalAccessError.
     */
    public static String getUmengChannel(Activity activity) {
        String umengChannel = "";
        if (activity != null) {
            try {
                PackageManager pm = activity.getPackageManager();
                ApplicationInfo appInfo = pm.getApplicationInfo(activity.getPackageName(),
                        PackageManager.GET_META_DATA);
                umengChannel = appInfo.metaData.get("UMENG_CHANNEL").toString();
            } catch (PackageManager.NameNotFoundException e) {
                throw new IllegalAccessError("META_DATA name not found !");
            }
        }

        return umengChannel;
    }

    @SuppressLint("DefaultLocale")
    public static String getDeviceId(Context context) {
        // Any Throwable while reading the telephony id leaves this fallback in place, including a
        // missing permission or a null id being lowercased.
        String id = "E12345678";
        try {
            id = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId().toLowerCase();
        } catch (Throwable e) {
        }
        if (id == null) {
            return null;
        }
        // Removes every character that is not a digit or ASCII letter, so "ab-12:cd" becomes
        // "ab12cd".
        return id.replaceAll("[^\\da-zA-Z]*", "");
    }


    /**
     * On any lookup failure the AppDetail is returned with its fields left at their defaults,
     * instead of throwing.
     */
    public static AppDetail getAppVersionInfo(Context context) {
        AppDetail info = new AppDetail();
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            info.name = packageInfo.versionName;
            info.code = packageInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return info;
    }

    /**
     * Strict comparison: equal codes return false, so a matching remote version is not treated as
     * newer.
     */
    public static boolean isLessThan(int localVersion, int netVersion) {
        return (localVersion<netVersion);
    }
    /**
     * Opens url with ACTION_VIEW; a null context makes this a no-op.
     */
    public static void openUrl(Context context, String url) {
        if (context == null) {
            return;
        }

        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        context.startActivity(intent);

    }
}
