package com.galmenia.gamewallet.account;

import com.galmenia.gamewallet.MainActivity;

/**
 * Back handler for RegisterFragment.
 */
class LoginBackListener implements MainActivity.BackHandler {
    final RegisterFragment owner;

    LoginBackListener(RegisterFragment ownerref) {
        owner = ownerref;
    }

    /**
     * Every back press first runs minimizeRegistPage with the owner's getActivity().
     */
    @Override public boolean handleBack() {
        owner.minimizeRegistPage(owner.getActivity());
        //不拦截BACK事件
        return false;

    }
}
