/*
 * Click handler that detaches a given child layout from its FrameLayout container. It does nothing
 * else and calls no callback.
 */
package com.galmenia.gamewallet.util;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

class ChildRemoveClick implements View.OnClickListener {
    private final FrameLayout container;
    private final RelativeLayout child;

    ChildRemoveClick(FrameLayout container, RelativeLayout child) {
        this.container = container;
        this.child = child;
    }

    @Override
    public void onClick(View v) {
        container.removeView(child);
    }
}
