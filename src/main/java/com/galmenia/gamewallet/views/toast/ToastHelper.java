/*
 * Keeps one shared Toast built from a custom layout and reuses it for every message, swapping the
 * text of one TextView before each show. setup must run first: the show methods do nothing before
 * that, and setTextColor needs the toast to exist.
 */
package com.galmenia.gamewallet.views.toast;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * 浮层帮助类
 *
 * @className ToastHelper
 */
public class ToastHelper {
    private static Toast currentToast;
    private static int textViewId;

    /**
     * Calling setup again replaces the shared toast and text view id for all later calls.
     */
    public static void setup(Context context, int layout, int textview) {
        currentToast = new Toast(context);
        View v = LinearLayout.inflate(context, layout, null);
        currentToast.setView(v);
        currentToast.setDuration(Toast.LENGTH_SHORT);
        textViewId = textview;
    }

    public static void cancel() {
        if (currentToast != null) {
            currentToast.cancel();
        }
    }

    public static void setTextColor(int color) {
        ((TextView) currentToast.getView().findViewById(textViewId)).setTextColor(color);
    }

    public static void showTextRes(int textRes) {
        if (currentToast != null) {
            ((TextView) currentToast.getView().findViewById(textViewId)).setText(textRes);
            currentToast.show();
        }
    }

    public static void showText(String text) {
        if (currentToast != null) {
            ((TextView) currentToast.getView().findViewById(textViewId)).setText(text);
            currentToast.show();
        }
    }
}
