/*
 * Shows the withdraw screen. The balance comes from the fragment arguments; it is displayed with 元
 * and prefilled as the amount, and the stored nickname is shown when present. submitWithdraw
 * rounds the typed amount to cents, checks it against a minimum of 10 and against the balance,
 * then opens a confirm dialog whose callback sends the request. After a successful withdraw,
 * refreshBalance reloads the wallet, and BalanceCallback overwrites balance and balanceView.
 */
package com.galmenia.gamewallet.ui2;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.galmenia.gamewallet.R;
import com.galmenia.gamewallet.download.WalletApi;
import com.galmenia.gamewallet.model.UserInfo;
import com.galmenia.gamewallet.callback.SlicedNoodlesFragment;
import com.galmenia.gamewallet.util.DialogFactory;
import com.galmenia.gamewallet.util.SessionStore;
import com.galmenia.gamewallet.views.toast.ToastHelper;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * 提现
 */
public class WithdrawFragment extends SlicedNoodlesFragment {
    /**
     * This field is package-visible because BalanceCallback writes it, and submitWithdraw compares
     * against whatever value it currently holds.
     */
    double balance;
    TextView balanceView;
    private EditText amountInput;
    private View.OnClickListener clickListener = new WithdrawClickListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments must be non-null here. Without a "balance" key the balance is 0.0, and any
        // amount of 10 or more then fails with balance_low.
        balance = getArguments().getDouble("balance");
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_withdrawals, null);
        initViews(contentView);
        return contentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        actionBar.setTitle(R.string.withwals);
    }

    private void initViews(View contentView) {
        TextView nickView = (TextView) contentView.findViewById(R.id.tv_wechat);
        balanceView = (TextView) contentView.findViewById(R.id.tv_account_balance);
        amountInput = (EditText) contentView.findViewById(R.id.edit_cash_money);

        UserInfo userInfo = SessionStore.getUserInfo(contentView.getContext());
        // When no user info or nickname is stored, the nickname view keeps its layout text.
        if (userInfo != null && !TextUtils.isEmpty(userInfo.nickname)) {
            nickView.setText(userInfo.nickname);
        }
        balanceView.setText(balance + "元");
        // The whole balance is prefilled, so a balance of 25.5 appears as "25.5" and can be
        // submitted unchanged.
        amountInput.setText(balance + "");

        contentView.findViewById(R.id.btn_withdrawals).setOnClickListener(clickListener);
        contentView.findViewById(R.id.btn_withdrawal_record).setOnClickListener(clickListener);
    }

    void submitWithdraw(Context context) {
        DecimalFormat df = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US));
        double amount;
        try {
            // Rounded to two decimals through "#.00" with a "." separator in every locale, e.g.
            // "12.346" becomes 12.35. Empty or
            // non-numeric text throws here and shows the input error toast.
            amount = Double.parseDouble(df.format(Double.parseDouble(amountInput.getText().toString().trim())));
        } catch (NumberFormatException e) {
            ToastHelper.showTextRes(R.string.input_right_num);
            return;
        }
        // Both bounds are inclusive: 9.999 rounds to 10.00 and passes, 9.99 is rejected, and an
        // amount equal to the balance is allowed.
        if (amount < 10) {
            ToastHelper.showTextRes(R.string.min_withdrawals);
        } else if (amount > balance) {
            ToastHelper.showTextRes(R.string.balance_low);
        } else {
            DialogFactory.showWithdrawDialog(context, amount, new WithdrawConfirmCallback(this, context, amount));
        }
    }

    /**
     * Only balance and balanceView change here; the text already in amountInput is left as it was.
     */
    void refreshBalance(Context context) {
        WalletApi.loadWallet(context, new BalanceCallback(this));
    }
}
