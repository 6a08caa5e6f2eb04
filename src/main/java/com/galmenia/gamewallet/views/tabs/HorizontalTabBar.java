/*
 * Lays out a sideways-scrolling row of tabs with a selection indicator beneath them. setupViews
 * stacks the indicator container and the tab container in one frame, inside a scroll view with no
 * scroll bar. addTabs picks equal or content widths and adds each tab, and selecting a tab scrolls
 * it toward the screen centre. updateIndicator slides the indicator while paging, and onMeasure
 * sizes it to the selected tab.
 */
package com.galmenia.gamewallet.views.tabs;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galmenia.gamewallet.util.AppUtils;

public class HorizontalTabBar extends BaseTabBar {

    private FrameLayout contentFrame;
    private HorizontalScrollView scrollView;

    public HorizontalTabBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setupViews();
    }

    /**
     * tabContainer is assigned before setupViews because setupViews adds it to the content frame.
     */
    public HorizontalTabBar(Context context, ViewGroup tabContainer) {
        super(context);
        this.tabContainer = tabContainer;
        setupViews();
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Takes the taller of the two containers, so a full-height indicator spans whichever one
        // is higher.
        final int layoutHeight = (tabContainer.getMeasuredHeight() >= indicatorContainer.getMeasuredHeight() ? tabContainer.getMeasuredHeight() : indicatorContainer.getMeasuredHeight());
        final int height = MeasureSpec.makeMeasureSpec(layoutHeight, MeasureSpec.EXACTLY);

        // 设置指示器的尺寸
        View selectedTab = getSelectedTab();
        if (selectedTab != null) {
            int widthSpec = MeasureSpec.makeMeasureSpec(selectedTab.getMeasuredWidth(), MeasureSpec.EXACTLY);
            int heightSpec = MeasureSpec.makeMeasureSpec(selectedTab.getMeasuredHeight(), MeasureSpec.EXACTLY);
            // The indicator takes the selected tab's measured width. Its height is the whole
            // layout when indicatorFullHeight is set, or else the tab's own height.
            indicator.measure(widthSpec,
                    indicatorFullHeight ? height : heightSpec);
        }
    }

    @Override
    protected void setupViews() {
        super.setupViews();

        contentFrame = createFrameLayout();

        scrollView = createScrollView();

        // Add views
        contentFrame.addView(indicatorContainer);
        contentFrame.addView(tabContainer);

        scrollView.addView(contentFrame);
        addView(scrollView);
    }

    private HorizontalScrollView createScrollView() {
        HorizontalScrollView scrollView = new HorizontalScrollView(getContext());
        scrollView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        scrollView.setHorizontalScrollBarEnabled(false);
        return scrollView;
    }

    @Override
    protected void selectTab(int position, boolean smoothScroll) {
        super.selectTab(position, smoothScroll);

        scrollToTab(position);
    }

    @Override
    protected void onTabSelected(final int position) {
        super.onTabSelected(position);

        scrollToTab(position);
    }

    private void scrollToTab(int tabPosition) {
        // The tab's position relative to the first tab: the scroll offset that would put this tab
        // at the left edge.
        int xScroll = tabContainer.getChildAt(tabPosition).getLeft() - tabContainer.getChildAt(0).getLeft();

        DisplayMetrics dm = getResources().getDisplayMetrics();

        int offset = dm.widthPixels / 2;

        // Centres the tab on the screen width. Example: tab left 600, width 200 and a 1080-pixel
        // screen give 600 - 540 + 100 = 160.
        xScroll = xScroll - offset + tabContainer.getChildAt(tabPosition).getWidth() / 2;
        scrollView.smoothScrollTo(xScroll, 0);
    }

    @Override
    public void addTabs(final View[] tabViews) {

        // 默认是均分标签
        int tabWidth = computeTabWidth(tabViews.length);

        // 如果有四个标签, 就检查文字长度, 不小于3就包裹内容.
        if (tabViews.length == 4) {
            // With exactly four tabs, one TextView of three or more characters, or any
            // non-TextView, switches every tab to content width.
            for (int i = 0; i < tabViews.length; i++) {
                if (tabViews[i] instanceof TextView) {
                    if (((TextView) tabViews[i]).getText().length() >= 3) {
                        tabWidth = LinearLayout.LayoutParams.WRAP_CONTENT;
                        break;
                    }

                    continue;
                }

                tabWidth = LinearLayout.LayoutParams.WRAP_CONTENT;
            }
        }
        else if (tabViews.length > 4) {
            tabWidth = LinearLayout.LayoutParams.WRAP_CONTENT;
        }

        for (int i = 0; i < tabViews.length; i++) {

            // Content-width tabs get 18 dp of side padding. Equal-width tabs keep their own
            // padding.
            if (tabWidth == LinearLayout.LayoutParams.WRAP_CONTENT) {
                final int padding = AppUtils.dpToPx(tabViews[i].getContext(), 18);
                tabViews[i].setPadding(padding, 0, padding, 0);
            }

            // The base class registers the tab first. The override below adds nothing, so the tab
            // joins the container only here.
            addTab(tabViews[i]);

            tabContainer.addView(tabViews[i], tabWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public void addTab(View tabView) {
        super.addTab(tabView);
    }

    /**
     * Divides the full display width, not the bar's own width.
     */
    private int computeTabWidth(int count) {
        DisplayMetrics dm = getResources().getDisplayMetrics();

        return dm.widthPixels / count;
    }

    @Override
    public void updateIndicator(int position, float offset) {
        // Move indicator
        int left = (int) (tabContainer.getChildAt(position).getLeft() + tabContainer.getChildAt(position).getWidth() * offset);
        // offset scales the current tab's width. Example: left 300, width 200 and offset 0.5 give 400.
        // The indicator moves by the difference from its present left edge, and the target is kept
        // in its tag.
        int prevLeft = indicator.getLeft();

        indicator.setTag(left);
        // offsetLeftAndRight moves both edges by the difference, so the indicator keeps its width.
        indicator.offsetLeftAndRight(left - prevLeft);
        indicator.postInvalidate();
    }

}
