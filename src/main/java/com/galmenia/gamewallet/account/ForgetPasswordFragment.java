/*
 * Shows a form for a new password and its confirmation for the phone number passed in the fragment
 * arguments, then sends the reset request. onCreate reads the phone, and createContentView
 * inflates the layout and binds the button to ForgetPasswordClickListener. resetPassword validates
 * both fields before calling ApiClient.modifyLoginPassword with a ResetPasswordCallback that ends
 * the flow.
 */
package com.galmenia.gamewallet.account;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.galmenia.gamewallet.R;
import com.galmenia.gamewallet.request.ApiClient;
import com.galmenia.gamewallet.callback.SlicedNoodlesFragment;
import com.galmenia.gamewallet.util.DialogFactory;
import com.galmenia.gamewallet.views.toast.ToastHelper;

public class ForgetPasswordFragment extends SlicedNoodlesFragment {
    private String mobilePhone;//手机号
    private EditText ensurePasswordEdit;
    private EditText newPasswordEdit;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = this.getArguments();
        // getArguments() must return a bundle here or this line throws; a bundle without the key
        // leaves the phone null.
        this.mobilePhone = arguments.getString("forget_mobile_phone");
    }

    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_findandsetpassword, null);
        this.initViews(view);
        return view;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.actionBar.setTitle(R.string.forget_pwd);
    }

    private void initViews(final View view) {
        this.newPasswordEdit = (EditText)view.findViewById(R.id.et_new_password);
        this.ensurePasswordEdit = (EditText)view.findViewById(R.id.edit_ensure_pwd);
        view.findViewById(R.id.btnLogin).setOnClickListener(this.createClickListener());
    }

    private View.OnClickListener createClickListener() {
       return new ForgetPasswordClickListener(this);
    }

    void resetPassword(Context context) {
        String newPwd = newPasswordEdit.getText().toString().trim();
        String ensurePwd = ensurePasswordEdit.getText().toString().trim();
        // A loading dialog is built on every call but shown only when the request is actually
        // sent; ResetPasswordCallback dismisses it in onFinish.
        Dialog loaddingDailog = DialogFactory.createLoadingDialog(context, R.string.resetpwd);
        if (TextUtils.isEmpty(newPwd)) {
            ToastHelper.showTextRes(R.string.input_new_pwd);
        } else if (TextUtils.isEmpty(ensurePwd)) {
            ToastHelper.showTextRes(R.string.ensure_new_pwd);
        } else if (newPwd.length() >= 6 && ensurePwd.length() >= 6) {
            if (!TextUtils.equals(newPwd, ensurePwd)) {
                ToastHelper.showTextRes(R.string.input_not_equals);
            } else {
                loaddingDailog.show();
                ResetPasswordCallback passwordCallback = new ResetPasswordCallback(this, loaddingDailog);
                ApiClient.modifyLoginPassword(context, mobilePhone, newPwd, passwordCallback);
            }
        } else {
            ToastHelper.showTextRes(R.string.pwd_count_miss);
        }

    }
}
