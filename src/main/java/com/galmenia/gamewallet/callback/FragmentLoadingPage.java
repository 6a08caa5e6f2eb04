/*
 * LoadingPage that passes its attach callback on to its owning BaseFragment's
 * onLoadingPageAttached hook.
 */
package com.galmenia.gamewallet.callback;

import android.content.Context;

import com.galmenia.gamewallet.views.loadingpage.LoadingPage;

class FragmentLoadingPage extends LoadingPage {

	FragmentLoadingPage(BaseFragment fragment, Context context) {
		super(context);
		this.fragment = fragment;
	}

	final BaseFragment fragment;

	@Override
	protected void onPageAttached(Context context) {
		fragment.onLoadingPageAttached(context);
	}
}
