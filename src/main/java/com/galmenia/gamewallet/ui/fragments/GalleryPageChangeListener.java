/*
 * Keeps the gallery's dot indicator and its "n / total" counter in step with the pager; only page
 * selection is handled, and the scrolling callbacks are ignored.
 */
package com.galmenia.gamewallet.ui.fragments;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.galmenia.gamewallet.views.banner.GalleryIndicator;

class GalleryPageChangeListener implements ViewPager.OnPageChangeListener {
    final ImageGalleryFragment outer;

    private final GalleryIndicator indicator;
    private final TextView counterText;
    private final String[] urls;

    GalleryPageChangeListener(ImageGalleryFragment outer, GalleryIndicator indicator, TextView counterText, String[] urls) {
        this.outer = outer;
        this.indicator = indicator;
        this.counterText = counterText;
        this.urls = urls;
    }

    @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override public void onPageSelected(int position) {
        indicator.setSeletion(position);
        // Position is zero-based, so with five URLs, selecting position 0 shows "1 / 5" and
        // position 4 shows "5 / 5".
        counterText.setText(new StringBuilder().append(position + 1).append(" / ").append(urls.length).toString());
    }

    @Override public void onPageScrollStateChanged(int state) {
    }
}
