package com.galmenia.gamewallet.account;

import android.view.View;

import com.galmenia.gamewallet.download.SessionManager;
import com.galmenia.gamewallet.model.UserInfo;
import com.galmenia.gamewallet.util.DialogFactory;
import com.galmenia.gamewallet.util.SessionStore;
import com.umeng.message.PushAgent;

import org.json.JSONException;

class LogoutDialogListener implements DialogFactory.TwoButtonListener {
    final SettingsClickListener owner;

    private final View v;

    LogoutDialogListener(SettingsClickListener ownerref, View v) {
        owner = ownerref;
        this.v = v;
    }

    /**
     * The push alias is removed and the stored account is cleared before popFragment() is called
     * on the AccountCenterFragment reached through owner.
     */
    @Override public void onConfirm() {
        PushAgent mPushAgent = PushAgent.getInstance(v.getContext());

        UserInfo userInfo = SessionStore.getUserInfo(v.getContext());
        // Every exception is only printed, so the logout still goes on. If getUserInfo returns
        // null, the resulting NullPointerException is caught here too.
        try {
            mPushAgent.removeAlias(userInfo.phone, "phone");
        } catch (com.umeng.message.proguard.k.e e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        SessionManager.getInstance().clearAccount(v.getContext());
        owner.owner.popFragment();
    }

    @Override public void onCancel() {
        // do nothing;
    }
}
