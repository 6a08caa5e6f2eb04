/*
 * Shared click handler for WithdrawFragment's two buttons, chosen by view id. The withdraw button
 * runs submitWithdraw with the view's context, and the record button opens the withdrawal history
 * screen.
 */
package com.galmenia.gamewallet.ui2;

import android.view.View;

import com.galmenia.gamewallet.R;
import com.galmenia.gamewallet.ui.FragmentNavigator;

class WithdrawClickListener implements View.OnClickListener {

    final WithdrawFragment fragment;

    WithdrawClickListener(WithdrawFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Any other view id matches no case and does nothing.
        switch (v.getId()) {
            case R.id.btn_withdrawals:
                fragment.submitWithdraw(v.getContext());
                break;
            case R.id.btn_withdrawal_record:
                FragmentNavigator.showGetMoneyHistory(fragment);
                break;
        }
    }
}
