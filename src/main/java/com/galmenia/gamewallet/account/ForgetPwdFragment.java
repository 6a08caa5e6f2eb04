/*
 * Lets a user who forgot the password ask for an SMS code for an 11-digit phone and then submit
 * that code. sendCode starts a 60-second countdown on the shared handler through
 * ForgetPwdCountdownTask and asks WalletApi for the code; ForgetPwdSendCallback resets the
 * countdown on failure. verifyCode shows a loading dialog and calls ApiClient.modifyPassword,
 * handing the phone and dialog to DialogCallback. The handler, countdownTask, countdown and
 * sendButton fields are package-visible so these helper classes can share them.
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
import com.galmenia.gamewallet.request.ApiClient;
import com.galmenia.gamewallet.callback.SlicedNoodlesFragment;
import com.galmenia.gamewallet.util.DialogFactory;
import com.galmenia.gamewallet.views.toast.ToastHelper;

public class ForgetPwdFragment extends SlicedNoodlesFragment {

    /**
     * Delay in milliseconds before the first tick; the task then reschedules itself with the same
     * 1000 ms.
     */
    private static final int DELAY = 1000;

    Handler handler;
    Runnable countdownTask;
    int countdown;

    TextView sendButton;
    private EditText codeEdit;
    private TextView accountEdit;

    public ForgetPwdFragment() {
        // The no-argument Handler binds to the looper of the thread that builds the fragment, and
        // every countdown tick runs there.
        handler = new Handler();
        countdownTask = new ForgetPwdCountdownTask(this);
    }

    @Override protected View createContentView(LayoutInflater inflater, ViewGroup parent,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_forget_pwd, null);
        initViews(view);
        return view;
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        actionBar.setTitle(R.string.forget_pwd);
    }

    @Override public void onDestroyView() {
        // Stops pending ticks so the task does not write to sendButton after the view is gone.
        handler.removeCallbacks(countdownTask);
        super.onDestroyView();
    }

    private void initViews(View view) {
        accountEdit = (TextView) view.findViewById(R.id.et_acount);
        sendButton = (TextView) view.findViewById(R.id.tv_send_message);
        codeEdit = (EditText) view.findViewById(R.id.et_code);
        sendButton.setOnClickListener(createClickListener());
        view.findViewById(R.id.btnNext).setOnClickListener(createClickListener());
    }

    private View.OnClickListener createClickListener() {
        return new ForgetPwdClickListener(this);
    }

    void sendCode(Context context) {
        String phone = accountEdit.getText().toString().trim();
        // Accepts exactly 11 characters, all digits: 12345678901 passes, while the 10-digit
        // 1234567890 or a value containing a letter shows the hint error.
        if (phone.length() != 11 || !phone.matches("^[0-9]*$")) {
            ToastHelper.showTextRes(R.string.login_account_hint_error);
            return;
        }
        // Removing any queued tick first keeps two tick chains from running at once.
        handler.removeCallbacks(countdownTask);
        countdown = 60;
        // Stays unclickable until the countdown ends or the send fails.
        sendButton.setClickable(false);
        handler.postDelayed(countdownTask, DELAY);
        // send code here.
        WalletApi.sendSmsCode(context, phone, new ForgetPwdSendCallback(this));
    }

    void verifyCode(Context context) {
        String phone = accountEdit.getText().toString().trim();
        String code = codeEdit.getText().toString().trim();
        if (phone.length() != 11 || !phone.matches("^[0-9]*$")) {
            ToastHelper.showTextRes(R.string.login_account_hint_error);
            return;
        }
        // Only a minimum length is checked: any 4 or more characters pass.
        if (code.length() < 4) {
            ToastHelper.showTextRes(R.string.code_hint_error);
            return;
        }
        Dialog dialog = DialogFactory.createLoadingDialog(context, R.string.re_sure_code);
        dialog.show();
        ApiClient.modifyPassword(context, phone, code, new DialogCallback(this, phone, dialog));
    }

}
