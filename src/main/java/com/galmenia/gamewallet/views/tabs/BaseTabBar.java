/*
 * Keeps its own list of tab views and the selected index, apart from the children of tabContainer
 * that subclasses fill. onTabClick turns a tab view into its index, and selectTab marks that tab
 * selected and asks updateIndicator to move the indicator; the owning group is told afterwards.
 * setupViews must run before any selection, because selectTab reads tabContainer. The indicator
 * layer puts the indicator back at the x stored in its tag after every layout.
 */
package com.galmenia.gamewallet.views.tabs;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Row of tabs over an indicator layer that marks the selected tab. Subclasses place the two
 * layers (setupViews) and move the indicator (updateIndicator); a clicked tab is selected and
 * reported to the tab group that owns the bar.
 */
public abstract class BaseTabBar extends FrameLayout {

    /**
     * Row of tab views; setupViews creates a horizontal LinearLayout only when a subclass has set
     * none.
     */
    protected ViewGroup tabContainer;
    protected View indicatorContainer;
    protected View indicator;
    /** Whether the indicator takes the bar's full height instead of the selected tab's. */
    protected boolean indicatorFullHeight;
    private final List<View> tabs = new ArrayList<View>();
    /**
     * -1 means nothing is selected yet, and getSelectedTab then returns null.
     */
    private int selectedPosition = -1;
    /**
     * When null, clicks still select tabs but no one is told.
     */
    BaseTabGroup tabGroup;

    /** Subclasses call setupViews after this. */
    public BaseTabBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /** Subclasses call setupViews after this. */
    public BaseTabBar(Context context) {
        super(context);
    }

    /**
     * Creates the tab row (unless one was given) and the indicator layer. The subclass adds them
     * to the bar.
     */
    protected void setupViews() {
        if (tabContainer == null) {
            LinearLayout row = new LinearLayout(getContext());
            row.setOrientation(LinearLayout.HORIZONTAL);
            tabContainer = row;
        }
        indicator = new View(getContext());
        // Translucent, so the selected tab's label stays readable over it.
        indicator.setBackgroundColor(Color.parseColor("#33FA5154"));
        FrameLayout layer = new FrameLayout(getContext()) {
            @Override
            protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
                super.onLayout(changed, left, top, right, bottom);
                // A layout puts the indicator back at the left; updateIndicator kept its place in
                // the tag.
                if (indicator.getTag() instanceof Integer) {
                    // Shifts by the difference, so the left edge ends at the stored x: tag 120 and
                    // left 0 move it 120 px right.
                    indicator.offsetLeftAndRight((Integer) indicator.getTag() - indicator.getLeft());
                }
            }
        };
        // Starts at 0 by 0 and so draws nothing until its layout params change.
        layer.addView(indicator, new FrameLayout.LayoutParams(0, 0));
        layer.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        indicatorContainer = layer;
    }

    /**
     * Helper for subclasses: a FrameLayout that fills its parent.
     */
    protected FrameLayout createFrameLayout() {
        FrameLayout frame = new FrameLayout(getContext());
        frame.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        return frame;
    }

    public View getSelectedTab() {
        // Null before any selection, or when the stored index lies past the registered tabs.
        return selectedPosition < 0 || selectedPosition >= tabs.size() ? null : tabs.get(selectedPosition);
    }

    /** Marks the tab at position as selected and moves the indicator under it. */
    protected void selectTab(int position, boolean smoothScroll) {
        // Every tab except the one at position is unselected.
        selectedPosition = position;
        for (int i = 0; i < tabs.size(); i++) {
            tabs.get(i).setSelected(i == position);
        }
        // The indicator is placed now only if that tab exists and has a nonzero width; offset 0
        // puts it exactly on the tab.
        if (tabContainer.getChildCount() > position && tabContainer.getChildAt(position).getWidth() > 0) {
            updateIndicator(position, 0f);
        } else {
            // Not laid out yet: the indicator is placed once the tabs have their widths.
            post(new Runnable() {
                @Override
                public void run() {
                    // Reads selectedPosition when it runs, so only the latest of several quick
                    // selections is placed.
                    if (selectedPosition >= 0 && selectedPosition < tabContainer.getChildCount()) {
                        updateIndicator(selectedPosition, 0f);
                    }
                }
            });
        }
        requestLayout();
    }

    /** Called after a tab click selected position; tells the owning group. */
    protected void onTabSelected(int position) {
        // position must be a registered tab index, because tabs.get is called with it.
        if (tabGroup != null) {
            tabGroup.onTabClick(position, tabs.get(position));
        }
    }

    public void addTabs(View[] tabViews) {
        // Tabs are registered in array order, which sets their indexes.
        for (View tab : tabViews) {
            addTab(tab);
        }
    }

    /** Registers a tab; subclasses put it into tabContainer. */
    public void addTab(View tab) {
        // A tab added twice gets two entries, and indexOf then always finds the first.
        tabs.add(tab);
        // Replaces any click listener the tab had.
        tab.setOnClickListener(new TabClickListener(this, tab));
    }

    /** Moves the indicator to position plus offset (0 to 1) of the way to the next tab. */
    public abstract void updateIndicator(int position, float offset);

    void onTabClick(View clicked, View tab) {
        // Views not registered here give -1 and are ignored.
        int position = tabs.indexOf(tab);
        if (position >= 0) {
            // Selection is applied before the group hears of it, so getSelectedTab already returns
            // this tab inside the group's onTabClick.
            selectTab(position, true);
            onTabSelected(position);
        }
    }
}
