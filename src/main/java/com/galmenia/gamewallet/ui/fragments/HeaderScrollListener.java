/*
 * Switches the recommend page's header between transparent and opaque as the list scrolls past the
 * banner. Each scroll event compares how far the list header has moved up against a threshold and,
 * at most once per crossing, swaps the header background, also painting the title background on
 * KitKat and later.
 */
package com.galmenia.gamewallet.ui.fragments;

import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.galmenia.gamewallet.R;
import com.galmenia.gamewallet.util.AppUtils;

class HeaderScrollListener implements AbsListView.OnScrollListener {
    final RecommendFragment outer;

    private final RelativeLayout headerLayout;
    private final View headerView;
    private final ImageView titleBackground;

    HeaderScrollListener(final RecommendFragment outer, final RelativeLayout headerLayout,
            final View headerView, final ImageView titleBackground) {
        this.outer = outer;
        this.headerLayout = headerLayout;
        this.headerView = headerView;
        this.titleBackground = titleBackground;
    }

    @Override public void onScrollStateChanged(final AbsListView view, final int scrollState) {
    }

    @Override public void onScroll(final AbsListView view, final int firstVisibleItem,
            final int visibleItemCount, final int totalItemCount) {
        // The threshold is the banner height left once the header bar and status bar are taken
        // off; for example, a 600 px banner, a 150 px header and a 60 px status bar give 390.
        final int threshold = outer.banner.getHeight() - headerLayout.getHeight() - AppUtils.getStatusBarHeight(view.getContext());
        // getTop goes negative as the header view scrolls up, so negating it gives the distance
        // scrolled: a top of -400 gives 400, which is past a threshold of 390.
        int top = -headerView.getTop();
        // outer.headerOpaque holds the current mode, so backgrounds change only when the threshold is
        // crossed, not on every scroll event.
        if (top >= threshold && !outer.headerOpaque) {
            headerLayout.setBackgroundResource(R.drawable.actionbar_bg);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                titleBackground.setBackgroundColor(Color.WHITE);
            }
            outer.headerOpaque = true;
        } else if (top < threshold && outer.headerOpaque) {
            headerLayout.setBackgroundColor(Color.TRANSPARENT);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                titleBackground.setBackgroundColor(Color.TRANSPARENT);
            }
            outer.headerOpaque = false;
        }
    }

}
