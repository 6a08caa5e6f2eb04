/*
 * A broadcast receiver that, on every broadcast it receives, checks RegisterPrefs and then shows a
 * sized tips image over RecommendFragment through showTipsOverlay. It holds the fragment for as
 * long as it stays registered, and all sizing comes from dimen resources.
 */
package com.galmenia.gamewallet.ui.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.RelativeLayout;

import com.galmenia.gamewallet.R;
import com.galmenia.gamewallet.util.RegisterPrefs;

/**
 * Registered through registerRegistSuccess. Once registration is recorded, it shows a tips overlay
 * on the fragment.
 */
class RegisterSuccessReceiver extends BroadcastReceiver {

    final RecommendFragment fragment;

    RegisterSuccessReceiver(RecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Does nothing unless RegisterPrefs reports the user as registered.
        if (RegisterPrefs.isRegistered(context)) {
            // getDimensionPixelSize converts the dimen values to whole pixels for the device's
            // density, so the overlay's size and position scale with the screen.
            int width = fragment.getResources().getDimensionPixelSize(R.dimen.dp317);
            int height = fragment.getResources().getDimensionPixelSize(R.dimen.dp316);
            // The overlay is pinned to the top-left corner, offset by the dp73 left margin and
            // dp340 top margin.
            final RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, height);
            lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            lp.setMargins(fragment.getResources().getDimensionPixelSize(R.dimen.dp73), fragment.getResources()
                            .getDimensionPixelSize(R.dimen.dp340), 0, 0);
            // The drawable, the layout params and the value 2 are passed to the fragment
            // unchanged. What it does with them is up to showTipsOverlay.
            fragment.showTipsOverlay(R.drawable.resistered_tips, lp, 2);
        }
    }
};
