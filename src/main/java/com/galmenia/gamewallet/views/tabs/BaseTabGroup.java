/*
 * Base for a row of tabs that each show one fragment. addTab records a fragment class and its
 * Bundle at the next position, and subclasses decide how setCurrentTab shows them. A tab click
 * goes through onTabClick, which tells the listener before and after the subclass's setCurrentTab.
 * createFragment builds a tab's fragment from the recorded class and Bundle when a subclass asks
 * for it. Fragments go to the activity's support FragmentManager, so the view's Context has to be
 * a FragmentActivity.
 */
package com.galmenia.gamewallet.views.tabs;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of tabs, each showing one fragment. The tab views are the group's children in the
 * layout; the fragments are added with addTab in the same order. The fragments live in the
 * activity's FragmentManager (support library r7 has no child FragmentManager).
 */
public abstract class BaseTabGroup extends LinearLayout {

    /**
     * Only onTabClick raises these callbacks; a direct setCurrentTab call raises neither.
     */
    public interface OnTabChangeListener {
        /** A tab was clicked; the switch follows. */
        void onTabChangeStart(int position);

        /** The clicked tab's fragment is shown. */
        void onTabChanged(int position, View view);
    }

    /** setup argument: the tab row goes below the pages. */
    public static final int TAB_BAR_BOTTOM = 0;
    /** setup argument: the tab row goes above the pages. */
    public static final int TAB_BAR_TOP = 1;

    /** Container ids made at run time; aapt's ids start at 0x7f000000 and the framework's at 0x01000000. */
    private static int nextContainerId = 0x00f00000;

    /**
     * Parallel to tabArgs: index i of each list holds tab i's fragment class and Bundle, in the
     * order addTab was called.
     */
    protected final List<Class<? extends Fragment>> tabClasses = new ArrayList<Class<? extends Fragment>>();
    protected final List<Bundle> tabArgs = new ArrayList<Bundle>();
    /**
     * Stays -1 until a tab is first shown, so no real position equals it on the first
     * setCurrentTab.
     */
    protected int currentTab = -1;
    private OnTabChangeListener onTabChangeListener;

    public BaseTabGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addTab(Class<? extends Fragment> fragmentClass, Bundle args) {
        tabClasses.add(fragmentClass);
        tabArgs.add(args);
    }

    public int getCurrentTab() {
        return currentTab;
    }

    /** Shows the fragment of the tab at position. */
    public abstract void setCurrentTab(int position);

    public void setOnTabChangeListener(OnTabChangeListener listener) {
        this.onTabChangeListener = listener;
    }

    /**
     * Package-private, for subclass click handlers. The start callback fires before the switch, so
     * the listener still sees the old currentTab.
     */
    void onTabClick(int position, View tab) {
        if (onTabChangeListener != null) {
            onTabChangeListener.onTabChangeStart(position);
        }
        setCurrentTab(position);
        if (onTabChangeListener != null) {
            onTabChangeListener.onTabChanged(position, tab);
        }
    }

    protected Fragment createFragment(int position) {
        // Each call makes a new instance from the class name and passes that position's Bundle as
        // its arguments; position must be below the number of addTab calls.
        return Fragment.instantiate(getContext(), tabClasses.get(position).getName(), tabArgs.get(position));
    }

    protected FragmentManager getFragmentManager() {
        // Throws ClassCastException unless the view's Context is a FragmentActivity.
        return ((FragmentActivity) getContext()).getSupportFragmentManager();
    }

    /** An id no other view of the activity has, for a container the FragmentManager looks up. */
    protected static int newContainerId() {
        // Post-increment hands out 0x00f00000 first, then 0x00f00001, and so on; the counter is
        // static, so every tab group in the process draws from it.
        return nextContainerId++;
    }
}
