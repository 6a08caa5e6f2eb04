/*
 * Shows one tab's fragment at a time in a FrameLayout that setup places next to the layout's tab
 * row. setup must run before addTab, because addTab attaches a click handler to the row's view at
 * the new position. Clicks go through onTabClick into setCurrentTab. The fragments list runs
 * parallel to the base's tab lists and holds null until a tab is first shown; setCurrentTab then
 * creates and adds that fragment, and later switches only hide and show.
 */
package com.galmenia.gamewallet.views.tabs;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Tab group whose fragments share one container. In the layout the group holds a single child,
 * the row of tab views (tab i is the row's child i). A fragment is created when its tab is first
 * shown; switching hides the old one and shows the new one, so each keeps its view.
 */
public class FragmentHostTabGroup extends BaseTabGroup {

    private final List<Fragment> fragments = new ArrayList<Fragment>();
    private ViewGroup tabRow;
    private FrameLayout container;

    public FragmentHostTabGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * Adds the fragment container beside the tab row.
     *
     * @param tabBarPosition TAB_BAR_BOTTOM or TAB_BAR_TOP
     * @param animate accepted for the caller; tabs always switch at once
     */
    public void setup(int tabBarPosition, boolean animate) {
        // Read before the container is added, while the row is still the last child.
        tabRow = (ViewGroup) getChildAt(getChildCount() - 1);
        container = new FrameLayout(getContext());
        container.setId(newContainerId());
        // For TAB_BAR_TOP the container is appended after the row; otherwise it goes in at index
        // 0, above the row. A height of 0 with weight 1 lets it fill whatever height the row
        // leaves.
        addView(container, tabBarPosition == TAB_BAR_TOP ? getChildCount() : 0,
                new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
    }

    @Override
    public void addTab(Class<? extends Fragment> fragmentClass, Bundle args) {
        super.addTab(fragmentClass, args);
        // A null slot marks a tab whose fragment has not been made yet; the slot's index is the
        // tab's position.
        fragments.add(null);
        final int position = fragments.size() - 1;
        // Tab view i must already be in the row when the i-th tab is added.
        tabRow.getChildAt(position).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onTabClick(position, v);
            }
        });
    }

    /**
     * The transaction is committed, not run: it runs once the caller's view, and with it the
     * container, is in the activity.
     */
    @Override
    public void setCurrentTab(int position) {
        // Picking the tab that is already shown leaves the fragments and the selection untouched.
        if (position == currentTab) {
            return;
        }
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        // Skipped on the first switch, when currentTab is still -1 and there is nothing to hide.
        if (currentTab >= 0) {
            transaction.hide(fragments.get(currentTab));
        }
        Fragment fragment = fragments.get(position);
        if (fragment == null) {
            fragment = createFragment(position);
            fragments.set(position, fragment);
            // On the first visit the new fragment is added into the container by its id, which the
            // FragmentManager looks up among the activity's views.
            transaction.add(container.getId(), fragment);
        } else {
            transaction.show(fragment);
        }
        transaction.commitAllowingStateLoss();
        // currentTab changes at once, ahead of the queued transaction.
        currentTab = position;
        // Only row views that have a fragment slot, one per addTab, are updated. With three tabs
        // and position 1: views 0 and 2 are deselected and view 1 is selected.
        for (int i = 0; i < fragments.size(); i++) {
            tabRow.getChildAt(i).setSelected(i == position);
        }
    }
}
