/*
 * Sends back-icon clicks to popFragment on the owning bar's fragment; clicks on other views, or
 * any click before setup supplies a fragment, are ignored.
 */
package com.galmenia.gamewallet.views.actionbar;

import android.view.View;

import com.galmenia.gamewallet.R;

class ActionBarClickListener  implements View.OnClickListener{

    final NormalActionBar owner;

    ActionBarClickListener(NormalActionBar owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if(owner.callback == null) return;
        switch (v.getId()) {
            case R.id.image_action:
                owner.callback.popFragment();
                break;
            default:
                break;
        }
    }

}
