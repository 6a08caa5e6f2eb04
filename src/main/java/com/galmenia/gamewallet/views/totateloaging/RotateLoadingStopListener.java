package com.galmenia.gamewallet.views.totateloaging;

import com.b.a.a_2;

/**
 * Only b clears running, which stops RotateLoading.onDraw from drawing and requesting frames. The
 * other callbacks do nothing.
 */
class RotateLoadingStopListener implements a_2.a_3 {
    final RotateLoading loading;

    RotateLoadingStopListener(RotateLoading loading) {
        this.loading = loading;
    }

    @Override
    public void a(a_2 animation) {

    }

    @Override
    public void b(a_2 animation) {
        loading.running = false;
    }

    @Override
    public void c(a_2 animation) {

    }

    @Override
    public void d(a_2 animation) {

    }
}
