/*
 * Shows the cash coupon page: the content view is inflated from fragment_cash_coupon, its coupon
 * image view is looked up, and the coupon request goes out through WalletApi.checkCashCoupon with
 * a LoadingCallback bound to this fragment.
 */
package com.galmenia.gamewallet.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.galmenia.gamewallet.R;
import com.galmenia.gamewallet.download.WalletApi;
import com.galmenia.gamewallet.callback.SlicedNoodlesFragment;

public class CashCouponFragment extends SlicedNoodlesFragment {
    ImageView couponImage;

    @Override protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_cash_coupon, null);
        // initViews starts the request, so the fetch begins while the view is still being created,
        // before onViewCreated sets the title.
        initViews(v);
        return v;
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        actionBar.setTitle(R.string.cash_cuspoun);
    }

    private void initViews(View v) {
        couponImage = (ImageView) v.findViewById(R.id.iv_cash_coupon);
        loadCashCoupon(v.getContext());
    }

    private void loadCashCoupon(Context context) {
        WalletApi.checkCashCoupon(context, new LoadingCallback(this));
    }
}
