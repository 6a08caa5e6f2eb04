/*
 * Shows the tabs as ViewPager pages beneath or above a HostTabBar. setup moves the layout's
 * children into the bar and adds the pager. Tabs are then registered with addTab, and the first
 * setCurrentTab installs the adapter, whose getItem builds each page through createFragment and
 * records it in fragments. Swipes reach the bar through the pager's page listener.
 * onDetachedFromWindow removes the recorded pages when the group leaves but the activity stays.
 */
package com.galmenia.gamewallet.views.tabs;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Tab group over a ViewPager: the tab views given in the layout (the group's children, in tab
 * order) go into a HostTabBar, whose indicator follows the pager. The pages are added to the
 * activity's FragmentManager, not to its back stack, so they are removed when the group leaves
 * the screen.
 */
public class FragmentPagerTabGroup extends BaseTabGroup {

    private final List<Fragment> fragments = new ArrayList<Fragment>();
    private HostTabBar tabBar;
    private ViewPager viewPager;

    public FragmentPagerTabGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * Moves the tab views into a tab bar and adds the pager.
     *
     * @param tabBarPosition TAB_BAR_TOP or TAB_BAR_BOTTOM
     */
    public void setup(int tabBarPosition) {
        // The children are copied out first, because removeAllViews empties the group before they
        // are handed to the bar.
        View[] tabs = new View[getChildCount()];
        for (int i = 0; i < tabs.length; i++) {
            tabs[i] = getChildAt(i);
        }
        removeAllViews();
        tabBar = new HostTabBar(getContext(), new LinearLayout(getContext()));
        tabBar.tabGroup = this;
        tabBar.addTabs(tabs);

        viewPager = new ViewPager(getContext());
        // Fragment pages are placed into the pager by its id, so it takes a fresh one from the
        // shared counter.
        viewPager.setId(newContainerId());
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Passes on the scroll fraction, so the indicator moves with the finger: page 1
                // with offset 0.5 is halfway to page 2.
                tabBar.updateIndicator(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                // A swipe changes currentTab here without going through onTabClick, so the tab
                // listener gets no callbacks.
                currentTab = position;
                tabBar.selectTab(position, true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        LayoutParams barParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Height 0 with weight 1: the pager takes whatever height the bar's wrap-content height
        // leaves.
        LayoutParams pagerParams = new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f);
        // Order of addView decides the layout: bar first puts it above the pager, otherwise it
        // goes below.
        if (tabBarPosition == TAB_BAR_TOP) {
            addView(tabBar, barParams);
            addView(viewPager, pagerParams);
        } else {
            addView(viewPager, pagerParams);
            addView(tabBar, barParams);
        }
    }

    /** Call before setCurrentTab, which hands the pages to the pager. */
    public void setPagerOffscreenPageLimit(int limit) {
        // setup must have run, since viewPager is null until then.
        viewPager.setOffscreenPageLimit(limit);
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    @Override
    public void setCurrentTab(int position) {
        // Set here, after every addTab; the pager builds its pages at its first layout.
        if (viewPager.getAdapter() == null) {
            // Only the first call installs an adapter; later calls just move the pager and the
            // bar.
            viewPager.setAdapter(new PageAdapter(getFragmentManager()));
        }
        currentTab = position;
        viewPager.setCurrentItem(position);
        tabBar.selectTab(position, false);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // When the whole activity goes, its FragmentManager ends the pages itself.
        Activity activity = (Activity) getContext();
        // fragments is empty when no page was ever built, or after an earlier detach cleared it.
        if (fragments.isEmpty() || activity.isFinishing() || activity.isChangingConfigurations()) {
            return;
        }
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        // Every page recorded by getItem is removed in one transaction; clearing the list leaves
        // nothing for a second detach to remove.
        for (Fragment fragment : fragments) {
            transaction.remove(fragment);
        }
        fragments.clear();
        transaction.commitAllowingStateLoss();
    }

    private class PageAdapter extends TabFragmentPagerAdapter {

        PageAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            // Each new page is also recorded, so onDetachedFromWindow can remove it.
            Fragment fragment = createFragment(position);
            fragments.add(fragment);
            return fragment;
        }

        @Override
        public int getCount() {
            // One page per addTab call, read from the base's list at the time of the call.
            return tabClasses.size();
        }
    }
}
