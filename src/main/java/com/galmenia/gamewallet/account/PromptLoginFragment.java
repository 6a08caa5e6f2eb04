/*
 * Shows a screen asking the user to log in. Building the view sizes the top status-bar strip and
 * attaches one PromptLoginClickListener to the back icon and the login button. It also registers a
 * BackPressListener with MainActivity, so the back key opens the same confirm-return dialog as the
 * back icon.
 */
package com.galmenia.gamewallet.account;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.galmenia.gamewallet.MainActivity;
import com.galmenia.gamewallet.R;
import com.galmenia.gamewallet.callback.BaseFragment;
import com.galmenia.gamewallet.util.AppUtils;
import com.galmenia.gamewallet.util.DialogFactory;

public class PromptLoginFragment extends BaseFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View ret = inflater.inflate(R.layout.fragment_prompt_login, null);
		initViews(ret);
		return ret;
	}

	private void initViews(View view) {
	    LinearLayout stateLayout=(LinearLayout)view.findViewById(R.id.state_bar_layout);
		// From KitKat on, the strip spans the full width and is exactly as tall as the status bar.
		// For example, a 72 px status bar gives a strip 72 px tall. A layout without the strip is
		// left untouched.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			int statusHeight = AppUtils.getStatusBarHeight(view.getContext());
			RelativeLayout.LayoutParams stateParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, statusHeight);
			if(stateLayout!=null){
				stateLayout.setLayoutParams(stateParams);
			}
		}
		view.findViewById(R.id.iv_popmpt_login_back).setOnClickListener(clickListener);
		view.findViewById(R.id.btn_login).setOnClickListener(clickListener);

		// The back handler is set only when the host is MainActivity. Under any other host, back
		// handling stays as it is.
		if (getActivity() instanceof MainActivity) {
			((MainActivity) getActivity()).setBackHandler(backHandler);
		}
	}

	private View.OnClickListener clickListener = new PromptLoginClickListener(this);

	// MainActivity holds the handler weakly; this screen keeps it alive.
	private final MainActivity.BackHandler backHandler = new BackPressListener(this);

	void showReturnDialog(Context context) {
		// The dialog width is the dp240 dimension in pixels. The confirm button is handled by a
		// ReturnConfirmCallback tied to this fragment.
		Dialog saveGoldAlert = DialogFactory.create2ButtonDialog(context,
				context.getResources().getDimensionPixelSize(R.dimen.dp240), "返回将无法领取现金券", "",
				"取消", "确认返回", false, new ReturnConfirmCallback(this));
		saveGoldAlert.show();
	}

}
