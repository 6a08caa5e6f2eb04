/*
 * Builds the password login screen and checks its input before calling
 * WalletApi.loginWithPassword. bindViews finds the views, creates the shared loading dialog, and
 * wires clicks to LoginClickListener2 and text changes to AccountTextWatcher and
 * PasswordTextWatcher. login validates the trimmed fields and hands the reply to LoginCallback2.
 * The listener, watchers and callback reach back into this fragment through its package-private
 * fields, so bindViews must set those fields before any of them runs.
 */
package com.galmenia.gamewallet.account;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import com.galmenia.gamewallet.R;
import com.galmenia.gamewallet.download.WalletApi;
import com.galmenia.gamewallet.callback.SlicedNoodlesFragment;
import com.galmenia.gamewallet.util.AppUtils;
import com.galmenia.gamewallet.util.DialogFactory;
import com.galmenia.gamewallet.views.toast.ToastHelper;

public class LoginFragment extends SlicedNoodlesFragment {
    /**
     * Package-private so the listener, watchers and callback in this package can read and change
     * the views; all of these fields stay null until bindViews runs.
     */
    EditText accountEdit;

    Dialog loadingDialog;

    Button loginButton;

    EditText passwordEdit;

    ImageView clearPasswordButton;

    ImageView clearAccountButton;

    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login, null);
        this.bindViews(view);
        return view;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        actionBar.setTitle(R.string.login);
    }

    private void bindViews(View view) {
        accountEdit = (EditText)view.findViewById(R.id.et_acount);
        passwordEdit = (EditText)view.findViewById(R.id.et_pwd);
        clearAccountButton = (ImageView)view.findViewById(R.id.iv_account_clear);
        clearPasswordButton = (ImageView)view.findViewById(R.id.iv_pwd_clear);
        // Created once per view, and reused by every login attempt. LoginCallback2.onFinish
        // dismisses it.
        loadingDialog = DialogFactory.createLoadingDialog(view.getContext(), R.string.logining);
        loginButton = (Button)view.findViewById(R.id.btnLogin);
        // Each view gets its own LoginClickListener2. Each instance holds only this fragment, so
        // all of them behave the same.
        loginButton.setOnClickListener(this.createClickListener());
        clearAccountButton.setOnClickListener(this.createClickListener());
        clearPasswordButton.setOnClickListener(this.createClickListener());
        view.findViewById(R.id.tv_fast_register).setOnClickListener(this.createClickListener());
        view.findViewById(R.id.tv_forget_psw).setOnClickListener(this.createClickListener());
        // The watchers only react to later edits, so the starting state must be set here from the
        // current text.
        clearAccountButton.setVisibility(TextUtils.isEmpty(accountEdit.getText().toString())?View.GONE:View.VISIBLE);
        clearPasswordButton.setVisibility(TextUtils.isEmpty(passwordEdit.getText().toString())?View.GONE:View.VISIBLE);
        accountEdit.addTextChangedListener(new AccountTextWatcher(this));
        passwordEdit.addTextChangedListener(new PasswordTextWatcher(this));
        CheckBox checkBox = (CheckBox)view.findViewById(R.id.check_pwd);
        AppUtils.bindPasswordToggle(checkBox, passwordEdit);
    }

    private View.OnClickListener createClickListener() {
        return new LoginClickListener2(this);
    }

    void login(Context context) {
        String accountText = this.accountEdit.getText().toString().trim();
        String passwordText = this.passwordEdit.getText().toString().trim();
        // The account must be exactly 11 characters, all digits: "12345678901" passes, while a
        // 10-digit entry or one containing a dash gets the account hint error. The regex alone
        // would accept an empty string, so the length test is what rejects it.
        if(accountText.length() == 11 && accountText.matches("^[0-9]*$")) {
            // The password is checked only after the account passes. Fewer than six characters
            // after trimming, such as "12345", shows the password hint error and sends nothing.
            if(passwordText.length() < 6) {
                ToastHelper.showTextRes(R.string.login_passwod_hint_error);
            } else {
                this.loadingDialog.show();
                WalletApi.loginWithPassword(context, accountText, passwordText,
                        new LoginCallback2(this));
            }
        } else {
            ToastHelper.showTextRes(R.string.login_account_hint_error);
        }
    }

}
