/*
 * Asks the user to bind a WeChat account. The commit button calls bindWechat, which opens an input
 * dialog, and BindWechatCallback sends the typed text. The balance read from the arguments is
 * never shown here; it is kept so the result callback can open the withdraw screen with it.
 */
package com.galmenia.gamewallet.ui2;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galmenia.gamewallet.R;
import com.galmenia.gamewallet.callback.SlicedNoodlesFragment;
import com.galmenia.gamewallet.util.DialogFactory;

/**
 * 绑定微信帐号
 */
public class BindWechatFragment extends SlicedNoodlesFragment {
    double balance;
    private View.OnClickListener clickListener = new BindWechatClickListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments must be non-null here; if the "balance" key is missing, balance becomes
        // 0.0.
        balance = getArguments().getDouble("balance");
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_bind_wechat, null);
        initViews(contentView);
        return contentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        actionBar.setTitle(R.string.bindWechat);
    }

    private void initViews(View view) {
        view.findViewById(R.id.btn_commit).setOnClickListener(clickListener);
    }

    /**
     * Each click builds a new BindWechatCallback tied to the clicked view's context.
     */
    void bindWechat(Context context) {
        DialogFactory.showBindWechatDialog(context, new BindWechatCallback(this, context));
    }
}
