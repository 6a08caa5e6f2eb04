/*
 * Holds its own copy of the items, so later changes to the caller's list do not reach the banner
 * until setData is called again. Banner's pager adapter reads getCount and getItem, and
 * Banner.setAdapter calls setBanner.
 */
package com.galmenia.gamewallet.views.banner;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Supplies the pages of a Banner: one view per item, created by createView and filled by
 * bindView. setData refreshes the banner the adapter is set on.
 */
public abstract class BannerAdapterBase<T> {

    private final List<T> data = new ArrayList<T>();
    private Banner banner;

    public abstract View createView(Context context);

    public abstract void bindView(T item, View view, int position);

    /** Read out for the page (its content description). */
    public abstract String getTitle(int position);

    /**
     * null clears the data and leaves an empty banner. If no banner is set yet, only the list
     * changes, and the banner reads it when setAdapter is called.
     */
    public void setData(List<T> items) {
        data.clear();
        if (items != null) {
            data.addAll(items);
        }
        if (banner != null) {
            banner.notifyDataChanged();
        }
    }

    int getCount() {
        return data.size();
    }

    /**
     * position must lie between 0 and getCount()-1, or the list throws IndexOutOfBoundsException.
     */
    T getItem(int position) {
        return data.get(position);
    }

    void setBanner(Banner banner) {
        this.banner = banner;
    }
}
