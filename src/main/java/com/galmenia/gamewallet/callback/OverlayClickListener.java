package com.galmenia.gamewallet.callback;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.galmenia.gamewallet.util.RegisterPrefs;

 class OverlayClickListener  implements View.OnClickListener {
	private final FrameLayout decor2;
	private final RelativeLayout layout;
	private final int mODE_THIRD;
	final BaseFragment fragment;

	OverlayClickListener(BaseFragment baseFragment,
			FrameLayout decor2, RelativeLayout layout, int mODE_THIRD) {
		this.fragment = baseFragment;
		this.decor2 = decor2;
		this.layout = layout;
		this.mODE_THIRD = mODE_THIRD;
	}

	/**
	 * Removes the overlay. For mode 1 or 2 it then saves a flag, so showPermissionOverlay skips
	 * that mode next time. Other modes save nothing and show every time.
	 */
	@Override
	public void onClick(View view) {
		decor2.removeView(layout);
		if(mODE_THIRD==1){
			RegisterPrefs.setRegisteredGuilded(fragment.getActivity());
		}else if(mODE_THIRD==2){
			RegisterPrefs.setRegisteredSuccessGuilded(fragment.getActivity());
		}
	}
}
