/*
 * Shows the invite-friends screen. It inflates the layout, binds the earnings and people-count
 * views and points both buttons at one shared click listener, then requests invitation data
 * straight away through WalletApi with a BalanceCallback. The text views and shareListener are
 * package-visible, so the helper classes in this package can reach them. Activity results are
 * forwarded to the Umeng share API, which needs them to finish shares that return through another
 * activity.
 */
package com.galmenia.gamewallet.ui.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galmenia.gamewallet.R;
import com.galmenia.gamewallet.download.WalletApi;
import com.galmenia.gamewallet.callback.SlicedNoodlesFragment;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;

@SuppressLint("NewApi") public class InvitationFragment extends SlicedNoodlesFragment {
    TextView earnMoneyView;
    TextView peopleNumView;
    /**
     * One listener serves both buttons and tells them apart by view id.
     */
    private View.OnClickListener clickListener = new InvitationClickListener(InvitationFragment.this);
    UMShareListener shareListener = new ShareResultListener(InvitationFragment.this);

    @Override protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_invitation, null);
        initViews(contentView);
        return contentView;
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // actionBar comes from the base class and is set here, after the content view has been
        // created.
        actionBar.setTitle(R.string.invitation_friends);
    }

    private void initViews(View view) {
        earnMoneyView = (TextView) view.findViewById(R.id.tv_invitation_earn_money);
        peopleNumView = (TextView) view.findViewById(R.id.tv_invitation_people_num);
        view.findViewById(R.id.btn_invitation).setOnClickListener(clickListener);
        view.findViewById(R.id.btn_invitation_reward).setOnClickListener(clickListener);
        // The request is sent during view setup, so each new content view triggers a fresh load.
        fetchInvitationInfo(view.getContext());
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without this call the share SDK never gets the results of share flows that ran in
        // another activity.
        UMShareAPI.get(getActivity()).onActivityResult(requestCode, resultCode, data);
    }

    private void fetchInvitationInfo(Context context) {
        WalletApi.loadInvitation(context, new BalanceCallback(InvitationFragment.this));
    }
}
