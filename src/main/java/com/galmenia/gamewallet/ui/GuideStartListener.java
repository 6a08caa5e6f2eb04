/*
 * Handles a tap on the guide's start button.
 */
package com.galmenia.gamewallet.ui;

import android.view.View;

import com.galmenia.gamewallet.util.SessionStore;

class GuideStartListener implements View.OnClickListener {
    final GuideFragment guideFragment;

    GuideStartListener(GuideFragment guideFragment) {
        this.guideFragment = guideFragment;
    }

    @Override
    public void onClick(View v) {
        // On first launch the guide is replaced by the home screen; otherwise the guide is popped
        // from the fragment stack.
        if (SessionStore.isFirstLaunch(v.getContext())) {
            guideFragment.removeLoadingPage();
        } else {
            guideFragment.popFragment();
        }
    }
}
