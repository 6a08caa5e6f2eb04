/*
 * Base fragment that gives its subclasses four things. It keeps a Serializable parameter across
 * state restore, and it reports page analytics between resume and pause when a page name is set.
 * It adds further fragments through the activity's support FragmentManager, and it shows two kinds
 * of loading overlay plus a tips overlay on the window decor. The field stackName links navigation
 * calls: each add records the new back-stack name, and the next add can pop back past that entry
 * first. The overlay flags survive view destruction, so onViewCreated can put a still-shown
 * overlay back onto the new view.
 */
package com.galmenia.gamewallet.callback;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.galmenia.gamewallet.R;
import com.galmenia.gamewallet.util.Analytics;
import com.galmenia.gamewallet.util.AppUtils;
import com.galmenia.gamewallet.util.RegisterPrefs;
import com.galmenia.gamewallet.views.actionbar.NormalActionBar;
import com.galmenia.gamewallet.views.loadingpage.LoadingPage;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;

@SuppressLint("InflateParams")
public class BaseFragment extends Fragment {

	/**
	 * MODE_SECOND matches mode 2 in showTipsOverlay, the mode tied to a saved success flag;
	 * MODE_THIRD is 3, a mode that showTipsOverlay shows every time.
	 */
	public static final int MODE_SECOND = 2;
	public static final int MODE_THIRD = MODE_SECOND + 1;
	public static final String FRAGMENT_TAG = "fragment.tag";
	/**
	 * Argument key under which addFragmentToContainer stores the back-stack name it gives the new
	 * fragment.
	 */
	public static final String STACK_NAME_KEY = "fragment.stackName";
	public static final int MAX_BACK_STACK = 10;
	/**
	 * Inclusive popping removes the named entry itself as well as every entry above it.
	 */
	public static final int POP_INCLUSIVE_FLAG = FragmentManager.POP_BACK_STACK_INCLUSIVE;
	protected NormalActionBar actionBar;
	/**
	 * Back-stack name of the fragment this one added most recently; the next add reads it and then
	 * replaces it.
	 */
	private String stackName;
	private LoadingPage loadingPage;
	private View loadingView;
	/**
	 * The shown flags and layout ids outlive the view, so a recreated view gets the same overlay
	 * in the same container; a layout id of -1 means the root view.
	 */
	private boolean loadingShown;
	private int loadingLayoutId = -1;
	private boolean loadingViewShown;
	private int loadingViewLayoutId = -1;
	private Serializable serializableParams;
	
	public Serializable getSerializableParams() {
		return serializableParams;
	}

	public void setSerializableParams(Serializable serializableParams) {
		this.serializableParams = serializableParams;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// A null value is not written; on restore the missing key reads back as null, so the
		// result is the same.
		if(serializableParams!=null){
			outState.putSerializable("SerializableParams", serializableParams);
		}
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(savedInstanceState!=null){
			// Restored in onCreate, which runs before onCreateView, so subclasses see the value
			// while building their view.
			serializableParams = savedInstanceState.getSerializable("SerializableParams");
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		AppUtils.hideKeyboard(getActivity(), getView().getWindowToken());
		// onDestroyView detached the overlays but left these flags set, so an overlay still marked
		// shown is attached to the new view.
		if (loadingShown) {
			addLoadingPage(loadingLayoutId);
		}
		if (loadingViewShown) {
			addLoadingView(loadingViewLayoutId);
		}
		// A layout without R.id.action_bar leaves actionBar null.
		actionBar = (NormalActionBar) view.findViewById(R.id.action_bar);
		// Only a layout that contains the action bar gets it set up with this fragment.
		if (actionBar != null) {
			actionBar.setup(this);
		}
	}
	/**
	 * An empty name turns off the analytics calls in onResume and onPause; subclasses return a
	 * name to turn them on.
	 */
	protected String getPageName() {
	     return "";
	 }	
	@Override 
	public void onResume() {
		super.onResume();
		// onPause uses the same test, so every page start is paired with a page end.
		if (!TextUtils.isEmpty(getPageName())) {
			Analytics.onPageStart(this, getPageName());
			MobclickAgent.onResume(this.getActivity());
		}
	}
	@Override
	public void onPause() {
		super.onPause();
		if (!TextUtils.isEmpty(getPageName())) { 
			Analytics.onPageEnd(this, getPageName());
			MobclickAgent.onPause(this.getActivity());
		}
	}
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		AppUtils.hideKeyboard(getActivity(), getView().getWindowToken());
		// The fragment that set this one as its target is told, with the target request code, that
		// this view is going away.
		Fragment previousFragment = getTargetFragment();
		if (previousFragment != null
				&& previousFragment instanceof BaseFragment) {
			((BaseFragment) previousFragment)
					.onPreviousFragmentVisible(getTargetRequestCode());
		}
		// Detaches the overlays but keeps their objects and flags for the next view.
		removeLoadingPage();
		removeLoadingView();
		if (getView() != null) {
			((ViewGroup) getView()).removeAllViews();
		}
	}

	protected void onPreviousFragmentVisible(int fromRequestCode) {

	}

	protected void onLoadingPageAttached(Context context) {

	}

	public boolean isBackHandled() {
		return false;
	}

	public void onKey(int keyCode, KeyEvent event) {

	}

	public void addFragment(Fragment fragment) {
		// With no stack name, the stack name defaults to the fragment's class name; the entry is
		// added to the back stack and the previously added entry is popped first.
		addFragment(fragment, null, null, null);
	}

	public void addFragment(Fragment fragment, String name) {
		// The name is passed as the tag, not as the back-stack name.
		addFragment(fragment, null, null, name);
	}

	public void addFragment(Fragment fragment, String name, boolean addToStack) {
		// Here the name is the back-stack name, and the tag stays null.
		addFragment(fragment, null, name, null, addToStack);
	}

	public void addFragment(Fragment fragment, Bundle args) {
		addFragment(fragment, args, null, null);
	}

	public void addFragment(Fragment fragment, Bundle args, String tag) {
		addFragment(fragment, args, null, tag);
	}

	public void addFragment(Fragment fragment, String stackName,
			boolean addToStack, boolean popPrevious) {
		addFragmentToContainer(fragment,
				R.id.fragment_container, null, stackName, null, addToStack,
				popPrevious);
	}

	public void addFragment(Fragment fragment, Bundle args, boolean popPrevious) {
		addFragmentToContainer(fragment,
				R.id.fragment_container, args, null, null, true, popPrevious);
	}

	public void addFragment(Fragment fragment, Bundle args, String stackName,
			String tag) {
		addFragmentToContainer(fragment,
				R.id.fragment_container, args, stackName, tag, true,
				true);
	}

	public void addFragment(Fragment fragment, Bundle args, String stackName,
			String tag, boolean addToStack) {
		addFragmentToContainer(fragment,
				R.id.fragment_container, args, stackName, tag,
				addToStack, true);
	}

	/**
	 * Example: this fragment added A under stack name "X". Adding B with popPrevious true first
	 * pops "X" inclusive, which removes A. B is then added under its own class name, and that name
	 * becomes the new stackName.
	 */
	public void addFragmentToContainer(Fragment fragment, int containerId,
			Bundle args, String stackName, String tag,
			boolean addToStack, boolean popPrevious) {
		if (!TextUtils.isEmpty(this.stackName)) {
			if (popPrevious) {
				popToFragment(this.stackName);
			}
			// Cleared even when popPrevious is false, so only the most recent entry is ever
			// popped.
			this.stackName = null;
		}
		if (args == null) {
			args = new Bundle();
		}
		if (stackName == null) {
			// The default stack name is the new fragment's fully qualified class name.
			stackName = fragment.getClass().getName();
		}
		// The Bundle passed in by the caller is changed in place and becomes the fragment's
		// arguments.
		args.putString(STACK_NAME_KEY, stackName);
		this.stackName = stackName;
		FragmentActivity activity = getActivity();
		// When there is no activity, no transaction is made, but stackName has already been set to
		// the new name.
		if (activity != null) {
			FragmentManager fm = activity.getSupportFragmentManager();
			FragmentTransaction transaction = fm.beginTransaction();
			transaction.setCustomAnimations(R.anim.slide_in_left,
					R.anim.slide_out_right);
			fragment.setArguments(args);
			transaction.add(containerId, fragment, tag);
			// Without a back-stack entry, a later popToFragment with this name finds nothing to
			// pop.
			if (addToStack) {
				transaction.addToBackStack(stackName);
			}
			// commitAllowingStateLoss also allows the commit after the activity has saved its
			// state; executePendingTransactions then runs it at once, so the fragment is added by
			// the time this method returns.
			transaction.commitAllowingStateLoss();
			fm.executePendingTransactions();
		}
	}

	public void popFragment() {
		FragmentActivity activity = getActivity();
		if (activity != null) {
			// Pops the top back-stack entry at once, whichever fragment added it.
			activity.getSupportFragmentManager().popBackStackImmediate();
		}
	}

	public void popToFragment(String stackName) {
		FragmentActivity activity = getActivity();
		if (activity != null) {
			// If no entry has this name, nothing is popped.
			activity.getSupportFragmentManager().popBackStackImmediate(stackName, POP_INCLUSIVE_FLAG);
		}
	}

	public void showLoadingPage() {
		showLoadingPage(-1);
	}

	public void showLoadingPage(int layoutId) {
		// A second call while the page is shown is ignored, including any new layoutId, until
		// hideLoadingPage runs.
		if (loadingShown) {
			return;
		}
		loadingShown = true;
		if (loadingPage == null) {
			loadingPage = createLoadingPage();
		}
		loadingLayoutId = layoutId;
		loadingPage.showLoading();
		// Before the view exists, attachView does nothing; onViewCreated attaches the page later
		// because loadingShown is already set.
		addLoadingPage(layoutId);
	}

	/**
	 * Does nothing until showLoadingPage has created the page.
	 */
	public void setLoadingMessage(String message) {
		if (loadingPage != null) {
			loadingPage.setMessage(message);
		}

	}

	public void setLoadingState(int state) {
		if (loadingPage != null) {
			loadingPage.setState(state);
		}
	}

	public void hideLoadingPage() {
		// Clearing the flag stops onViewCreated from attaching the page again; the page object is
		// kept for reuse.
		loadingShown = false;
		removeLoadingPage();
	}

	private void removeLoadingPage() {
		if (loadingPage != null) {
			ViewGroup parent = (ViewGroup) loadingPage.getParent();
			if (parent != null) {
				parent.removeView(loadingPage);
			}
		}
	}

	private boolean addLoadingPage(int layoutId) {
		return attachView(loadingPage, layoutId);
	}

	private LoadingPage createLoadingPage() {
		FragmentActivity activity = getActivity();
		return new FragmentLoadingPage(this, activity);
	}

	public void showLoadingView() {
		showLoadingView(-1);
	}

	public void showLoadingView(int layoutId) {
		// Works the same way as showLoadingPage: lazy creation, one show at a time, and attaching
		// again in onViewCreated.
		if (loadingViewShown) {
			return;
		}
		loadingViewShown = true;
		if (loadingView == null) {
			loadingView = createLoadingView();
		}
		loadingViewLayoutId = layoutId;
		addLoadingView(layoutId);
	}

	public void hideLoadingView() {
		loadingViewShown = false;
		removeLoadingView();
	}

	private void removeLoadingView() {
		if (loadingView != null) {
			ViewGroup parent = (ViewGroup) loadingView.getParent();
			if (parent != null) {
				parent.removeView(loadingView);				
			}
		}
	}

	private boolean addLoadingView(int layoutId) {
		return attachView(loadingView, layoutId);
	}

	private View createLoadingView() {
		FragmentActivity activity = getActivity();
		LayoutInflater inflater = LayoutInflater.from(activity);
		// Inflated without a parent, so attachView supplies the match-parent layout params.
		return inflater.inflate(R.layout.loading_layout, null);
	}

	/**
	 * Returns whether a target group was found. If layoutId is -1, the root view itself is the
	 * target and must be a ViewGroup. If the id is not found, nothing is added and false is
	 * returned.
	 */
	private boolean attachView(View view, int layoutId) {
		ViewGroup viewGroup = null;
		View rootView = getView();
		if (rootView != null && view != null) {
			// A LinearLayout gets the view on top, other groups append it
			int index = -1;
			if (layoutId != -1) {
				viewGroup = (ViewGroup) rootView.findViewById(layoutId);
				if (viewGroup instanceof LinearLayout) {
					index = 0;
				}
			} else {
				viewGroup = (ViewGroup) rootView;
			}
			if (viewGroup != null) {
				// An index of -1 appends the view as the last child.
				viewGroup.addView(view, index, new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT));
			}
		}
		return viewGroup != null;
	}

	public void setupStatusBar(View root) {
		LinearLayout state_bar_layout = (LinearLayout) root
				.findViewById(R.id.state_bar_layout);
		// Below KitKat the bar keeps its layout height. From KitKat on, it is set to the status
		// bar height and given the status background.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			int stateBarHeight = AppUtils.getStatusBarHeight(root.getContext());
			LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, stateBarHeight);
			if (state_bar_layout != null) {
				state_bar_layout.setLayoutParams(llp);
				state_bar_layout.setBackgroundResource(R.drawable.status_bg);
			}

		}
	}

	public String getStackName() {
		return stackName;
	}

	/**
	 * Adds a full-screen dimmed RelativeLayout to the window decor, with the image placed at lp.
	 * The layout is clickable, so touches do not reach the views beneath it. Its listener removes
	 * it on click and saves the guide flag for modes 1 and 2.
	 */
	public void showTipsOverlay(final int resourceId,RelativeLayout.LayoutParams  lp,int mode) {
		// Modes 1 and 2 are skipped once their guide was dismissed; any other mode always shows
		if (mode == 1 ? !RegisterPrefs.isRegisteredGuilded(getActivity())
				: mode != 2 || !RegisterPrefs.isRegisteredSuccessGuilded(getActivity())) {
	    	final View decor = getActivity().getWindow().getDecorView();
	    	// If the decor is not a FrameLayout, no overlay is shown.
	    	if(decor instanceof FrameLayout){
	    		final FrameLayout decorFrame = (FrameLayout) decor;
	    		final RelativeLayout layout = new RelativeLayout(getActivity());
	    		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
	    		layout.setLayoutParams(layoutParams);
	    		layout.setClickable(true);
	    		layout.setBackgroundColor(Color.parseColor("#aa000000"));
	    		layout.setOnClickListener(new OverlayClickListener(this, decorFrame, layout, mode));
	    		decorFrame.addView(layout);
	    		ImageView image = new ImageView(getActivity());
	    		image.setImageResource(resourceId);
	    		layout.addView(image,lp);
	    	}
		}
	}
}
