/*
 * Passes the exit layout's slice-exit callback to SlicedNoodlesFragment.exit, which by default
 * pops the top back-stack entry.
 */
package com.galmenia.gamewallet.callback;

import com.galmenia.gamewallet.views.slicenoodles.SlicedNoodlesExitLayout;
import com.galmenia.gamewallet.views.slicenoodles.SlicedNoodlesLayout;

class SlicedExitAdapter implements SlicedNoodlesExitLayout.OnSliceExitListener {
	final SlicedNoodlesFragment fragment;

	SlicedExitAdapter(SlicedNoodlesFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSliceExit(SlicedNoodlesLayout layout) {
		fragment.exit();
	}
}
