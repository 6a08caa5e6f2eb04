/*
 * Response callback that shows the owner's coupon image on success and makes it INVISIBLE, keeping
 * its layout space, on failure; onFinish does nothing and the result value is ignored.
 */
package com.galmenia.gamewallet.ui.fragments;

import android.content.Context;
import android.view.View;

import com.galmenia.gamewallet.request.ResponseCallback;

class LoadingCallback extends ResponseCallback<Object> {
  final CashCouponFragment owner;
LoadingCallback(CashCouponFragment cashCouponFragment) {
		owner = cashCouponFragment;
	}
@Override
public void onFinish(Context context) {
    }

    @Override
public void onSuccess(Context context, Object result) {
	owner.couponImage.setVisibility(View.VISIBLE);
}

@Override
public void onFailure(Context context, String error) {
	owner.couponImage.setVisibility(View.INVISIBLE);
    }
}
