package com.galmenia.gamewallet.views.totateloaging;

import com.nineoldandroids.animation.Animator;

/**
 * Only onAnimationEnd clears running, which stops RotateLoading.onDraw from drawing and requesting
 * frames. The other callbacks do nothing.
 */
class RotateLoadingStopListener implements Animator.AnimatorListener {
    final RotateLoading loading;

    RotateLoadingStopListener(RotateLoading loading) {
        this.loading = loading;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        loading.running = false;
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
