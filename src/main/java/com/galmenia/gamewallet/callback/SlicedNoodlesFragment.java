/*
 * Fragment base that wraps the subclass content in a SlicedNoodlesExitLayout. The layout asks an
 * intercept listener whether to take each touch, and reports a finished slice exit, which by
 * default pops the back stack. onCreateView builds a new layout on each call and wires the
 * listeners, then adds the result of createContentView to fill it. setSliceInterceptor,
 * setSliceExitListener and startSliceExit use exitLayout directly, so they need onCreateView to
 * have run first.
 */
package com.galmenia.gamewallet.callback;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.galmenia.gamewallet.views.slicenoodles.InterceptTouchListener;
import com.galmenia.gamewallet.views.slicenoodles.SlicedNoodlesExitLayout;

public abstract class SlicedNoodlesFragment extends BaseFragment {

	private SlicedNoodlesExitLayout exitLayout;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		FragmentActivity context = getActivity();
		exitLayout = new SlicedNoodlesExitLayout(context);
		exitLayout.setSliceExitListener(new SlicedExitAdapter(this));
		// Because false is passed, the ScrollSwipeInterceptor just created is not installed; an
		// EdgeSwipeInterceptor is used instead.
		setSliceInterceptor(false, createScrollInterceptor());
		// exitLayout is passed only as the parent for inflation; the view is then added with its
		// own match-parent params.
		View contentView = createContentView(inflater, exitLayout,
				savedInstanceState);
		exitLayout.addView(contentView, new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT));
		return exitLayout;
	}

	protected abstract View createContentView(LayoutInflater inflater,
			ViewGroup parent, Bundle savedInstanceState);


	protected void exit() {
		popFragment();
	}

	public void setSliceInterceptor(boolean useListener, InterceptTouchListener listener) {
		// When useListener is false, the listener argument is ignored and a new
		// EdgeSwipeInterceptor is set.
		if(useListener)
		{
			exitLayout.setInterceptTouchEventAdapter(listener);
		}
		else
		{
			exitLayout.setInterceptTouchEventAdapter(new EdgeSwipeInterceptor(
					this));
		}
	}

	public void setSliceExitListener(SlicedNoodlesExitLayout.OnSliceExitListener listener) {
		exitLayout.setSliceExitListener(listener);
	}

	protected void startSliceExit() {
		exitLayout.startExit();
	}

	protected void resetSliceLayout() {
		if (exitLayout != null) {
			exitLayout.reset();
		}
	}

	private InterceptTouchListener createScrollInterceptor(){
		return new ScrollSwipeInterceptor(this);
	}
	
}
