/*
 * Handles clicks on BindWechatFragment's commit button: it opens the bind input dialog, then
 * records an analytics event against the fragment's activity.
 */
package com.galmenia.gamewallet.ui2;

import android.view.View;

import com.galmenia.gamewallet.util.Analytics;

class BindWechatClickListener implements View.OnClickListener {

    final BindWechatFragment fragment;

    BindWechatClickListener(BindWechatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.bindWechat(v.getContext());
        Analytics.trackEvent(fragment.getActivity(), "10", "输入验证码"); // 点击
    }
}
