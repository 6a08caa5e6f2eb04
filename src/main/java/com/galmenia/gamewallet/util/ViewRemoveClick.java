package com.galmenia.gamewallet.util;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

/**
 * Click handler that removes a given child layout from its FrameLayout container and does nothing
 * else.
 */
class ViewRemoveClick implements View.OnClickListener {
    private final FrameLayout container;
    private final RelativeLayout child;

    ViewRemoveClick(FrameLayout container, RelativeLayout child) {
        this.container = container;
        this.child = child;
    }

    @Override
    public void onClick(View v) {
        // Removing a child that is no longer in the container leaves the layout unchanged.
        container.removeView(child);
    }
}
