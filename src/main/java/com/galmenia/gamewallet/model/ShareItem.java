package com.galmenia.gamewallet.model;

import android.graphics.drawable.Drawable;

/**
 * Holds one share entry: a title, body text, a link and an icon drawable.
 */
public class ShareItem {
    public String title;
    public String content;
    public String url;
    public Drawable icon;
}
