/*
 * Click handler that opens the binding-steps dialog through DialogFactory, using the clicked
 * view's context.
 */
package com.galmenia.gamewallet.util;

import android.view.View;

class HelperInvokeClick implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        DialogFactory.showBindStepDialog(v.getContext());
    }
}
