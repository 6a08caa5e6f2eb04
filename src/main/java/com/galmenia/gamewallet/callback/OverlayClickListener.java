package com.galmenia.gamewallet.callback;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.galmenia.gamewallet.util.RegisterPrefs;

 class OverlayClickListener  implements View.OnClickListener {
	private final FrameLayout decor;
	private final RelativeLayout layout;
	private final int mode;
	final BaseFragment fragment;

	OverlayClickListener(BaseFragment baseFragment,
			FrameLayout decor, RelativeLayout layout, int mode) {
		this.fragment = baseFragment;
		this.decor = decor;
		this.layout = layout;
		this.mode = mode;
	}

	/**
	 * Removes the overlay. For mode 1 or 2 it then saves a flag, so showTipsOverlay skips
	 * that mode next time. Other modes save nothing and show every time.
	 */
	@Override
	public void onClick(View view) {
		decor.removeView(layout);
		if(mode==1){
			RegisterPrefs.setRegisteredGuilded(fragment.getActivity());
		}else if(mode==2){
			RegisterPrefs.setRegisteredSuccessGuilded(fragment.getActivity());
		}
	}
}
