/*
 * Animation listener that, once the animation it is attached to ends, reads the first-launch flag
 * from SessionStore and tells the task's MainActivity to show either the guide or the home
 * fragment.
 */
package com.galmenia.gamewallet;

import android.view.animation.Animation;

import com.galmenia.gamewallet.util.SessionStore;

/**
 * Hands over from the welcome layout once its fade-out ends: the guide on a first launch, the
 * home screen otherwise.
 */
class WelcomeAnimationListener implements Animation.AnimationListener {

    /**
     * The activity is read from the task only when the animation ends, so the task must hold it by
     * then.
     */
    final WelcomeTask task;

    WelcomeAnimationListener(WelcomeTask task) {
        this.task = task;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        MainActivity activity = task.activity;
        if (SessionStore.isFirstLaunch(activity)) {
            activity.showGuideFragment();
        } else {
            activity.showHomeFragment();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
