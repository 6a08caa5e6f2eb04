/*
 * Completes a register-and-login request from RegisterFragment. On success it marks the device
 * registered, stores the account in SessionManager, pops the prompt-login, login and register
 * screens, broadcasts the result and a tab change, and binds the phone number as a push alias.
 * onFailure shows the server's error, and onFinish dismisses the loading dialog passed in by the
 * caller.
 */
package com.galmenia.gamewallet.account;

import android.app.Dialog;
import android.content.Context;

import com.galmenia.gamewallet.R;
import com.galmenia.gamewallet.download.SessionManager;
import com.galmenia.gamewallet.model.UserInfo;
import com.galmenia.gamewallet.request.ResponseCallback;
import com.galmenia.gamewallet.util.BroadcastHelper;
import com.galmenia.gamewallet.util.RegisterPrefs;
import com.galmenia.gamewallet.views.toast.ToastHelper;
import com.umeng.message.PushAgent;

import org.json.JSONException;

class LoginCallback extends ResponseCallback<UserInfo> {
    final RegisterFragment owner;

    private final Dialog dialog;

    LoginCallback(RegisterFragment ownerref, Dialog dialog) {
        owner = ownerref;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(Context context, UserInfo result) {
        ToastHelper.showTextRes(R.string.login_success);
        RegisterPrefs.setRegistered(context);
        // The account is saved before any screen is popped or any broadcast is sent.
        SessionManager.getInstance().updateAccount(context, result);
        /* 注册成功关闭登录窗口 */
        owner.popToFragment(PromptLoginFragment.class.getName());
        // Pops run in order: prompt-login, then login, then register.
        owner.popToFragment(LoginFragment.class.getName());
        owner.popToFragment(RegisterFragment.class.getName());

        BroadcastHelper.sendRegistSuccess(context);
        BroadcastHelper.sendChangeTab(context);

        PushAgent mPushAgent = PushAgent.getInstance(context);
        // Any failure to add the alias is printed and ignored; setAlias below is then called with
        // the same phone and type.
        try {
            mPushAgent.addAlias(result.phone, "phone");
        } catch (com.umeng.message.proguard.k.e e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        mPushAgent.setAlias(result.phone, "phone");
    }

    @Override
    public void onFailure(Context context, String error) {
        ToastHelper.showText(error);
    }

    @Override
    public void onFinish(Context context) {
        dialog.dismiss();
    }
}
