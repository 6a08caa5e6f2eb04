/*
 * Finishes a password login. On success it stores the returned user in SessionManager, confirms
 * with a toast, calls popToFragment for the prompt-login, login and register screens, and
 * registers the user's phone as a push alias of type "phone". On failure it shows the server's
 * message.
 */
package com.galmenia.gamewallet.account;

import android.content.Context;

import com.galmenia.gamewallet.R;
import com.galmenia.gamewallet.download.SessionManager;
import com.galmenia.gamewallet.model.UserInfo;
import com.galmenia.gamewallet.request.ResponseCallback;
import com.galmenia.gamewallet.views.toast.ToastHelper;
import com.umeng.message.PushAgent;

import org.json.JSONException;

class LoginCallback2 extends ResponseCallback<UserInfo> {
  final LoginFragment fragment;

  LoginCallback2(LoginFragment fragment) {
    this.fragment = fragment;
  }

  public void onSuccess(Context context, UserInfo userInfo) {
    SessionManager.getInstance().updateAccount(context, userInfo);
    ToastHelper.showTextRes(R.string.login_success);
    // The login flow closes, as in ResetPasswordCallback.
    this.fragment.popToFragment(PromptLoginFragment.class.getName());
    this.fragment.popToFragment(LoginFragment.class.getName());
    this.fragment.popToFragment(RegisterFragment.class.getName());
    PushAgent agent = PushAgent.getInstance(context);
    //注册要设置的别名及别名类型
    try {
      agent.addAlias(userInfo.phone, "phone");
    } catch (com.umeng.message.proguard.k.e e) {
      e.printStackTrace();
    } catch (JSONException e) {
      e.printStackTrace();
    } catch (Exception e) {
      e.printStackTrace();
    }

    agent.setAlias(userInfo.phone, "phone");
  }

  public void onFailure(Context context, String message) {
    ToastHelper.showText(message);
  }

  public void onFinish(Context context) {
    // The fragment's single loading dialog is dismissed from onFinish.
    this.fragment.loadingDialog.dismiss();
  }
}
