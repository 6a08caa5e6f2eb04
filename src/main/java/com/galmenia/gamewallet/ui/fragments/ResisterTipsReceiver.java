/*
 * Shows a tips overlay on the recommend page when its broadcast arrives, choosing by whether
 * RegisterPrefs reports the user as registered. Both cases use an image sized by the dp317 and
 * dp316 dimensions and pass it to showTipsOverlay; they differ in image, corner, margins and the
 * last argument, 1 or 2.
 */
package com.galmenia.gamewallet.ui.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.RelativeLayout;

import com.galmenia.gamewallet.R;
import com.galmenia.gamewallet.util.AppUtils;
import com.galmenia.gamewallet.util.RegisterPrefs;

class ResisterTipsReceiver extends BroadcastReceiver {
    final RecommendFragment outer;

    ResisterTipsReceiver(final RecommendFragment outer) {
        this.outer = outer;
    }

    @Override public void onReceive(final Context context, final Intent intent) {
        if (!RegisterPrefs.isRegistered(context)) {
            final int width = outer.getResources().getDimensionPixelSize(R.dimen.dp317);
            final int height = outer.getResources().getDimensionPixelSize(R.dimen.dp316);
            final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

            final int screenWidth = AppUtils.getScreenWidth(context);
            final int bottom = outer.getResources().getDimensionPixelSize(R.dimen.dp75);
            // Only the right margin depends on screen width: the width is divided by 8 in integer
            // division and the dp68 size is subtracted, so a 1080 px screen and a 100 px dp68 size
            // give 135 - 100 = 35 px.
            layoutParams.setMargins(0, 0, screenWidth / 8 - outer.getResources().getDimensionPixelSize(R.dimen.dp68), bottom);

            outer.showTipsOverlay(R.drawable.un_resister_tips, layoutParams, 1);
        } else {
            final int width = outer.getResources().getDimensionPixelSize(R.dimen.dp317);
            final int height = outer.getResources().getDimensionPixelSize(R.dimen.dp316);
            final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            final int top = outer.getResources().getDimensionPixelSize(R.dimen.dp340);
            final int left = outer.getResources().getDimensionPixelSize(R.dimen.dp73);
            // The registered tip sits at fixed dp73 left and dp340 top offsets from the top-left
            // corner.
            layoutParams.setMargins(left, top, 0, 0);

            outer.showTipsOverlay(R.drawable.resistered_tips, layoutParams, 2);
        }
    }
}
