/*
 * Builds the change-password screen for the stored user and sends the change through
 * WalletApi.changePassword. The constructor creates one ModifyPasswordClickListener, shared by the
 * confirm button and all three clear icons. bindViews wires the fields, visibility toggles and
 * watchers, and modifyPassword validates the input and sends it. The phone is read from
 * SessionStore both to display it and to build the request, so a stored user must be present
 * whenever this screen is shown.
 */
package com.galmenia.gamewallet.account;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmenia.gamewallet.R;
import com.galmenia.gamewallet.download.WalletApi;
import com.galmenia.gamewallet.model.UserInfo;
import com.galmenia.gamewallet.callback.SlicedNoodlesFragment;
import com.galmenia.gamewallet.util.AppUtils;
import com.galmenia.gamewallet.util.DialogFactory;
import com.galmenia.gamewallet.util.SessionStore;
import com.galmenia.gamewallet.views.toast.ToastHelper;

public class ModifyPasswordFragment extends SlicedNoodlesFragment {
    /**
     * Built in the constructor so it exists before bindViews attaches it; it holds only a
     * reference to this fragment.
     */
    private View.OnClickListener clickListener;

    /**
     * Package-private so ModifyPasswordClickListener can clear the fields.
     */
    EditText ensurePasswordEdit;

    EditText newPasswordEdit;

    Dialog loadingDialog;

    EditText oldPasswordEdit;

    public ModifyPasswordFragment() {
        this.clickListener = new ModifyPasswordClickListener(this);
    }

    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_modifypassword, null);
        this.bindViews(view);
        return view;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.actionBar.setTitle(R.string.mofify_pwd);
    }

    private void bindViews(View view) {
        // One dialog per view, shown by modifyPassword just before the request goes out.
        this.loadingDialog = DialogFactory.createLoadingDialog(view.getContext(), R.string.reset_password);
        this.oldPasswordEdit = (EditText)view.findViewById(R.id.et_old_pwd);
        this.newPasswordEdit = (EditText)view.findViewById(R.id.et_new_pwd);
        this.ensurePasswordEdit = (EditText)view.findViewById(R.id.et_ensure_pwd);
        CheckBox oldView = (CheckBox)view.findViewById(R.id.old_checkbox_pwd);
        CheckBox newView = (CheckBox)view.findViewById(R.id.new_check_pwd);
        CheckBox ensureView = (CheckBox)view.findViewById(R.id.ensure_checkbox_pwd);
        AppUtils.bindPasswordToggle(oldView, oldPasswordEdit);
        AppUtils.bindPasswordToggle(newView, newPasswordEdit);
        AppUtils.bindPasswordToggle(ensureView, ensurePasswordEdit);
        TextView phoneTextView = (TextView)view.findViewById(R.id.tv_phone);
        // Displays the stored phone number, the same value modifyPassword later sends as the
        // account.
        phoneTextView.setText(SessionStore.getUserInfo(view.getContext()).phone);
        ImageView oldClear = (ImageView)view.findViewById(R.id.iv_old_pwd_clear);
        ImageView newClear = (ImageView)view.findViewById(R.id.iv_new_pwd_clear);
        ImageView ensureClear = (ImageView)view.findViewById(R.id.iv_ensure_pwd_clear);
        // Each clear button starts hidden and its watcher shows it once its field has text.
        oldClear.setVisibility(View.GONE);
        newClear.setVisibility(View.GONE);
        ensureClear.setVisibility(View.GONE);
        view.findViewById(R.id.btn_sure_modify).setOnClickListener(this.clickListener);
        oldClear.setOnClickListener(this.clickListener);
        newClear.setOnClickListener(this.clickListener);
        ensureClear.setOnClickListener(this.clickListener);
        // The old-password field uses PasswordWatcher, which only toggles its icon; the other two
        // fields get their own watcher types.
        oldPasswordEdit.addTextChangedListener(new PasswordWatcher(this, oldClear));
        newPasswordEdit.addTextChangedListener(new NewPasswordClearWatcher(this, newClear));
        ensurePasswordEdit.addTextChangedListener(new PasswordClearWatcher(this, ensureClear));
    }

    void modifyPassword(Context context) {
        UserInfo userInfo = SessionStore.getUserInfo(context);
        String oldPassword = this.oldPasswordEdit.getText().toString().trim();
        String newPassword = this.newPasswordEdit.getText().toString().trim();
        String resurePassword = this.ensurePasswordEdit.getText().toString().trim();
        // Checks run in a fixed order and stop at the first failure: each field must have at least
        // six characters after trimming, and then the new password must equal its confirmation.
        // For example, old "abcdef", new "1234567" and confirmation "1234568" pass every length
        // test and fail only on the mismatch. The old password is never compared with the new one.
        if(oldPassword.length() < 6) {
            ToastHelper.showTextRes(R.string.input_old_password);
        } else if(newPassword.length() < 6) {
            ToastHelper.showTextRes(R.string.input_new_password);
        } else if(resurePassword.length() < 6) {
            ToastHelper.showTextRes(R.string.input_ensure_password);
        } else if(!TextUtils.equals(newPassword, resurePassword)) {
            ToastHelper.showTextRes(R.string.input_pwd_different);
        } else {
            this.loadingDialog.show();
            ModifyPasswordCallback callback = new ModifyPasswordCallback(this);
            // Both the new password and its confirmation are sent, not just one of them.
            WalletApi.changePassword(context, userInfo.phone, oldPassword, newPassword, resurePassword, callback);
        }

    }
}
