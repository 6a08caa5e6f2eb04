/*
 * Runs the phone registration screen. Building the view wires the inputs, clear icons, text
 * watchers, a password visibility toggle and a back handler in MainActivity. requestSmsCode checks
 * the number, starts a countdown on the send-code view that ResendCodeTimer drives through the
 * shared handler, and asks WalletApi for a code. submitRegister checks the number, password and
 * code, then shows a loading dialog and calls WalletApi.registerAccount with a LoginCallback.
 * onDestroyView cancels any pending countdown tick.
 */
package com.galmenia.gamewallet.account;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmenia.gamewallet.MainActivity;
import com.galmenia.gamewallet.R;
import com.galmenia.gamewallet.download.WalletApi;
import com.galmenia.gamewallet.callback.BaseFragment;
import com.galmenia.gamewallet.util.AppUtils;
import com.galmenia.gamewallet.util.BroadcastHelper;
import com.galmenia.gamewallet.util.DialogFactory;
import com.galmenia.gamewallet.views.toast.ToastHelper;

public class RegisterFragment extends BaseFragment {
	/**
	 * The first countdown tick is posted this many milliseconds after a code request.
	 * ResendCodeTimer then posts each later tick itself.
	 */
	private static final int RESEND_DELAY_MS = 1000;
	EditText accountInput;
	EditText passwordInput;
	ImageView accountClearIcon;
	ImageView passwordClearIcon;
	private EditText codeInput;
	TextView sendCodeView;
	private Button registerButton;
	/**
	 * A handler created with no arguments is bound to the looper of the thread that constructs the
	 * fragment. Countdown ticks are posted on it and cancelled through it.
	 */
	Handler handler = new Handler();
	/**
	 * A single runnable instance is kept so that removeCallbacks can find and drop a pending tick.
	 */
	Runnable countdownRunnable = new ResendCodeTimer(this);

	/**
	 * Seconds left before a new code can be requested. requestSmsCode sets it to 60 and
	 * ResendCodeTimer lowers it on each tick.
	 */
	int countdown;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View ret = inflater.inflate(R.layout.fragment_register, null);
		initViews(ret);
		return ret;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {

		super.onViewCreated(view, savedInstanceState);
		this.actionBar.setTitle(R.string.register);
		// The action-bar image asks for confirmation before leaving, the same as the back key
		// does.
		this.actionBar.findViewById(R.id.image_action).setOnClickListener(new RegisterActionClickListener(this));

	}

	@Override
	public void onDestroyView() {
		// Pending ticks are removed before the view is torn down, because each tick writes to
		// sendCodeView.
		handler.removeCallbacks(countdownRunnable);
		super.onDestroyView();
	}

	private void initViews(View view) {
		accountInput = (EditText) view.findViewById(R.id.et_acount);// 账户名称输入
		passwordInput = (EditText) view.findViewById(R.id.et_pwd);// 账户密码输入
		accountClearIcon = (ImageView) view.findViewById(R.id.iv_account_clear);
		passwordClearIcon = (ImageView) view.findViewById(R.id.iv_pwd_clear);
		registerButton = (Button) view.findViewById(R.id.register_and_login);
		sendCodeView = (TextView) view.findViewById(R.id.tv_send_message);// 发送验证码
		// Each of these views gets its own LoginClickListener from createClickListener.
		registerButton.setOnClickListener(createClickListener());
		accountClearIcon.setOnClickListener(createClickListener());
		sendCodeView.setOnClickListener(createClickListener());
		passwordClearIcon.setOnClickListener(createClickListener());

		codeInput = (EditText) view.findViewById(R.id.et_code);// 验证码输入
		view.findViewById(R.id.tv_fast_login).setOnClickListener(createClickListener());

		// The initial icon visibility matches any text already in the fields, since the watchers
		// react only to later edits.
		accountClearIcon.setVisibility(TextUtils.isEmpty(accountInput.getText().toString()) ? View.GONE : View.VISIBLE);
		passwordClearIcon.setVisibility(
				!TextUtils.isEmpty(passwordInput.getText().toString()) ? View.VISIBLE : View.GONE);

		accountInput.addTextChangedListener(new RegisterAccountWatcher(this));
		passwordInput.addTextChangedListener(new RegisterPasswordWatcher(this));

		// The check box is bound to the password field through AppUtils.bindPasswordToggle.
		AppUtils.bindPasswordToggle((CheckBox) view.findViewById(R.id.check_pwd), passwordInput);

		if (getActivity() instanceof MainActivity) {
			((MainActivity) getActivity()).setBackHandler(backHandler);
		}
	}

	// MainActivity holds the handler weakly; this screen keeps it alive.
	private final MainActivity.BackHandler backHandler = new LoginBackListener(this);

	private View.OnClickListener createClickListener() {
		return new LoginClickListener(this);
	}

	void submitRegister(Context context) {
		// The dialog is created first but shown only after all three checks pass.
		Dialog dialog = DialogFactory.createLoadingDialog(context, R.string.registering);
		String accountString = accountInput.getText().toString().trim();
		String pwdString = passwordInput.getText().toString().trim();
		// The number must be exactly 11 characters, all digits, after trimming. "12345678901"
		// passes, while a 10-digit number or one containing a letter shows the error and stops
		// here.
		if (accountString.length() != 11 || !accountString.matches("^[0-9]*$")) {
			ToastHelper.showTextRes(R.string.login_account_hint_error);
			return;
		}
		// The password is checked after trimming. For example, "  abc12  " trims to 5 characters
		// and is rejected.
		if (pwdString.length() < 6) {
			ToastHelper.showTextRes(R.string.login_passwod_hint_error);
			return;
		}
		String code = codeInput.getText().toString().trim();
		// The code must be at least 4 characters long after trimming.
		if (code.length() < 4) {
			ToastHelper.showTextRes(R.string.code_hint_error);
			return;
		}
		dialog.show();
		// LoginCallback receives the loading dialog along with this fragment.
		WalletApi.registerAccount(context, accountString, pwdString, code, new LoginCallback(this, dialog));

	}

	void requestSmsCode(Context context) {
		String accountString = accountInput.getText().toString().trim();
		if (accountString.length() != 11 || !accountString.matches("^[0-9]*$")) {
			ToastHelper.showTextRes(R.string.login_account_hint_error);
			return;
		}

		// Any earlier countdown is cancelled before the new one starts, so repeated requests never
		// run two timers at once.
		handler.removeCallbacks(countdownRunnable);
		countdown = 60;
		// The send-code view stays unclickable until ResendCodeTimer reaches the end of the
		// countdown.
		sendCodeView.setClickable(false);
		handler.postDelayed(countdownRunnable, RESEND_DELAY_MS);

		SendCodeCallback codeCallback = new SendCodeCallback(this);
		WalletApi.sendSmsCode(context, accountInput.getText().toString().trim(), codeCallback);
	}

	/**
	 * The back key leaves registration: the home screen is told, so it can show the reminder.
	 */
	void minimizeRegistPage(Context context) {
		// Nothing is sent for a null context.
		if (context != null) {
			BroadcastHelper.sendCloseRegist(context);
		}
	}

	void showReturnDialog(Context context) {
		// A null context shows no dialog.
		if (context != null) {
			// The confirm button of this dialog is handled by a RegisterReturnConfirmListener tied
			// to this fragment.
			Dialog saveGoldAlert = DialogFactory.create2ButtonDialog(context,
					context.getResources().getDimensionPixelSize(R.dimen.dp240), "返回将无法领取现金券", "",
					"取消", "确认返回", false, new RegisterReturnConfirmListener(this));
			saveGoldAlert.show();
		}
	}

}
