/*
 * Second step of registration. It receives a phone number and a password as arguments, masks the
 * phone on screen, and sends an SMS code as soon as its view is built. A 60-second countdown, run
 * on the shared handler by SendCountdownTask, keeps the send button disabled between requests, and
 * SendMessageCallback resets it on failure. verifyAndRegister checks the phone and code, then
 * calls WalletApi.registerAccount with a RegisterSuccessCallback that holds the loading dialog.
 */
package com.galmenia.gamewallet.account;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.galmenia.gamewallet.R;
import com.galmenia.gamewallet.download.WalletApi;
import com.galmenia.gamewallet.callback.SlicedNoodlesFragment;
import com.galmenia.gamewallet.util.DialogFactory;
import com.galmenia.gamewallet.views.toast.ToastHelper;

public class SendMessageFragment extends SlicedNoodlesFragment {

    private static final int DELAY = 1000;

    Handler handler;
    Runnable countdownTask;
    int countdown;

    TextView sendButton;
    private EditText codeEdit;
    private TextView phoneText;

    private String phone;
    private String pwd;

    public SendMessageFragment() {
        handler = new Handler();
        countdownTask = new SendCountdownTask(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are required: initViews and sendCode read phone, so both keys must be present
        // before the view is built.
        Bundle bundle = getArguments();
        phone = bundle.getString("send_mobile_phone");
        pwd = bundle.getString("send_account_pwd");
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        actionBar.setTitle(R.string.send_message);
    }

    @Override public void onDestroyView() {
        handler.removeCallbacks(countdownTask);
        super.onDestroyView();
    }

    @Override protected View createContentView(LayoutInflater inflater, ViewGroup parent,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sendmessage, null);
        initViews(view);
        // Runs every time the view is built, so each new or rebuilt view sends a fresh code.
        sendCode(view.getContext());
        return view;
    }

    private void initViews(View view) {
        phoneText = (TextView) view.findViewById(R.id.tv_phone);
        sendButton = (TextView) view.findViewById(R.id.tv_send_message);
        codeEdit = (EditText) view.findViewById(R.id.et_code);
        view.findViewById(R.id.register_and_login).setOnClickListener(createClickListener());
        sendButton.setOnClickListener(createClickListener());

        // Masks the middle digits: 12345678901 is shown as 123****8901. substring(7, ...) needs at
        // least 7 characters, and the 11-digit check runs only in verifyAndRegister.
        StringBuilder sb = new StringBuilder();
        sb.append(phone.substring(0, 3));
        sb.append("****");
        sb.append(phone.substring(7, phone.length()));

        phoneText.setText(sb.toString());
    }

    private View.OnClickListener createClickListener() {
        return new SendMessageClickListener(this);
    }

    void verifyAndRegister(Context context) {
        // Built before validation, so input that fails the checks leaves the dialog created but
        // never shown.
        Dialog dialog = DialogFactory.createLoadingDialog(context, R.string.registering);
        // phone comes from the arguments and never changes, so this check gives the same answer on
        // every tap.
        if (phone.length() != 11 || !phone.matches("^[0-9]*$")) {
            ToastHelper.showTextRes(R.string.login_account_hint_error);
            return;
        }
        String code = codeEdit.getText().toString().trim();
        // Only a minimum length of 4 is required.
        if (code.length() < 4) {
            ToastHelper.showTextRes(R.string.code_hint_error);
            return;
        }
        dialog.show();
        RegisterSuccessCallback callback = new RegisterSuccessCallback(this, dialog);
        WalletApi.registerAccount(context, phone, pwd, code, callback);

    }

    void sendCode(Context context) {
        // Removing any pending tick first makes a repeat call restart the countdown rather than
        // run two chains.
        handler.removeCallbacks(countdownTask);
        countdown = 60;
        sendButton.setClickable(false);
        handler.postDelayed(countdownTask, DELAY);
        // send code here.
        SendMessageCallback callback = new SendMessageCallback(this);
        WalletApi.sendSmsCode(context, phone, callback);
    }
}
