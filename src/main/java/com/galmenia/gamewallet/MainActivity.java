/*
 * Hosts the app's fragments and drives startup. onCreate enables full-screen layout on KitKat and
 * later, inflates the layout and calls startup, which checks for updates, runs
 * AppInitializer.initApp, launches login if the device is unregistered, and schedules WelcomeTask
 * to fade out the welcome layout. The back key passes through decor-view overlays, then a
 * registered BackHandler, then a press-twice-to-exit guard reset by ExitResetHandler. onDestroy
 * pairs the initApp call with AppInitializer.dispose.
 */
package com.galmenia.gamewallet;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.galmenia.gamewallet.download.WalletApi;
import com.galmenia.gamewallet.ui.GuideFragment;
import com.galmenia.gamewallet.ui.HomeFragment;
import com.galmenia.gamewallet.ui.fragments.InvitationFragment;
import com.galmenia.gamewallet.util.Analytics;
import com.galmenia.gamewallet.util.SessionStore;
import com.galmenia.gamewallet.util.UpdateChecker;
import com.galmenia.gamewallet.views.toast.ToastHelper;

import java.lang.ref.WeakReference;

public class MainActivity extends FragmentActivity {
    
    /**
     * Window in milliseconds for the second back press that exits.
     */
    private static final long EXIT_DELAY = 2000; // ms

    public static interface BackHandler {
        public boolean handleBack();
    }

    private HomeFragment contentFragment;
    
    /**
     * Held weakly, so registering doesn't keep the handler alive; a cleared reference counts as no
     * handler.
     */
    private WeakReference<BackHandler> backHandler;

    private ViewGroup welcomeLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){  
            Window window = getWindow();  
            // Let the layout extend over the whole screen
            window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);  
            window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);  
        }  
        setContentView(R.layout.activity_main);
        startup();
    }
    
    @Override
    protected void onResume() {
    	super.onResume();
    	Analytics.start(this);
    }
    
    @Override
    protected void onPause() {
    	super.onPause();
    	Analytics.stop(this);
    }
    
    private void startup() {
        checkUpdate();
        // init the app itself
        AppInitializer.getInstance().initApp(this);
        
        if (!SessionStore.isDeviceRegistered(this)) {
            WalletApi.launchLogin(this, new SetupCallback(this));
        }
        // WelcomeTask runs after 2000 ms and uses welcomeLayout, so the view is looked up before
        // the task is posted.
        welcomeLayout = (ViewGroup) findViewById(R.id.welcome_layout);
        // hide the welcome layout automatically after 2 seconds
        new Handler().postDelayed(new WelcomeTask(this) , 2000);
    }
  
    /**
     * The animation starts before the layout is set GONE, so the fade-out still runs. The listener
     * receives the animation's callbacks.
     */
    void hideWelcome(Animation.AnimationListener listener) {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.welcome);
        animation.setAnimationListener(listener);
        welcomeLayout.startAnimation(animation);
        welcomeLayout.setVisibility(View.GONE);
    }
    
    /**
     * Reuses a HomeFragment found under its class-name tag, such as one restored after recreation;
     * otherwise it adds one and executes at once so the fragment is attached when this returns.
     * commitAllowingStateLoss won't throw after state is saved, but the add can then be lost.
     */
    final void showHomeFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment f = fragmentManager.findFragmentByTag(HomeFragment.class.getName());
        if (f != null) {
            contentFragment = (HomeFragment) f;
        } else {
            contentFragment = new HomeFragment();
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.add(R.id.fragment_container, contentFragment, HomeFragment.class.getName());
            ft.commitAllowingStateLoss();
            fragmentManager.executePendingTransactions();
        }
    }

    /**
     * Each call adds another untagged GuideFragment and leaves the commit pending.
     */
    final void showGuideFragment() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.fragment_container, new GuideFragment());
        ft.commitAllowingStateLoss();
    }

    public void setBackHandler(BackHandler handler) {
    	this.backHandler = new WeakReference<BackHandler>(handler);
    }
    
    /**
     * Set by the first back press at the root and cleared by ExitResetHandler after EXIT_DELAY;
     * package-private so that handler can write it.
     */
    boolean exitPrimed = false;
    private Handler exitHandler = new ExitResetHandler(this);
    @SuppressLint("NewApi")
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
        	View root = getWindow().getDecorView();
        	// Overlays are kept as decor-view tags under R.id.manager and R.id.manager1; a visible
        	// one is removed from the decor view and consumes the press.
        	final RelativeLayout bindStepOverlay = (RelativeLayout) root.getTag(R.id.manager);
        	if(bindStepOverlay!=null&&bindStepOverlay.isShown()){
        		ViewGroup parent = (ViewGroup) root;
        		parent.removeView(bindStepOverlay);
        		return true;
        	}
        	final RelativeLayout downloadTipsOverlay = (RelativeLayout) root.getTag(R.id.manager1);
        	if(downloadTipsOverlay!=null&&downloadTipsOverlay.isShown()){
        		ViewGroup parent = (ViewGroup) root;
        		parent.removeView(downloadTipsOverlay);
        		return true;
        	}
            if (backHandler != null && backHandler.get() != null) {
                if (backHandler.get().handleBack()) {
                    return true;
                }
            }
            FragmentManager fm = getSupportFragmentManager();
            // The exit guard applies only with an empty back stack; otherwise super does its
            // default back handling.
            if (fm.getBackStackEntryCount() == 0) {
                // Re-queuing on every press keeps an older reset from clearing the flag early.
                // Trace: the first press sets the flag, shows a toast and returns true; a second
                // press within 2000 ms finds the flag set and falls to super, which closes the
                // activity; after 2000 ms the flag is clear and the toast shows again.
                exitHandler.removeMessages(0);
                exitHandler.sendEmptyMessageDelayed(0, EXIT_DELAY);

                if (!exitPrimed) {
                    exitPrimed = true;
                    ToastHelper.showText(getString(R.string.commit_exist));
                    return true;
                }
            }
        }

        return super.onKeyDown(keyCode, event);
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	// Only an InvitationFragment added under its class-name tag receives results; with none
    	// present they are dropped.
    	InvitationFragment fragment = (InvitationFragment)getSupportFragmentManager().findFragmentByTag(InvitationFragment.class.getName());
    	if(fragment != null) {
    		fragment.onActivityResult(requestCode, resultCode, data);
    	}
    }
    
    private void checkUpdate() {
        UpdateChecker.checkUpdate(this, new UpdateCheckListener(this));
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
    	AppInitializer.getInstance().dispose(this);
    }
    
}
