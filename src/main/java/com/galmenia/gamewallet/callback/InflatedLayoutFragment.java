/*
 * Fragment base that inflates getLayoutId() without attaching it and passes the result to
 * setupContentView. By default, the same view is returned on every later onCreateView, so setup
 * runs only when the layout is first inflated. If keepContentView returns false, the view is
 * dropped in onDestroyView and inflated again each time.
 */
package com.galmenia.gamewallet.callback;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class InflatedLayoutFragment extends BaseFragment {

	protected ViewGroup contentView;

	protected abstract int getLayoutId();

	protected abstract void setupContentView(View contentView,
			Bundle savedInstanceState);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (contentView == null || !keepContentView()) {
			contentView = (ViewGroup) inflater.inflate(getLayoutId(),
					container, false);
			setupContentView(contentView, savedInstanceState);
		}
		return contentView;
	}

	public void onStateChanged(int state) {
	}

	// Whether the inflated view is reused when the view is recreated
	protected boolean keepContentView() {
		return true;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (!keepContentView()) {
			contentView = null;
		}
	}

}
