/*
 * A fixed tab bar whose tabs share its width equally, with an indicator frame added before the tab
 * container. onMeasure sizes the bar and the indicator. updateIndicator places the indicator from
 * the tab index and the paging offset.
 */
package com.galmenia.gamewallet.views.tabs;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public class HostTabBar extends BaseTabBar {

    private FrameLayout indicatorFrame;

    public HostTabBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setupViews();
    }

    public HostTabBar(Context context, ViewGroup tabContainer) {
        super(context);
        this.tabContainer = tabContainer;
        setupViews();
    }

    @Override
    protected void setupViews() {
        super.setupViews();

        indicatorFrame = createFrameLayout();

        // Add views
        indicatorFrame.addView(indicatorContainer);

        addView(indicatorFrame);
        addView(tabContainer);
    }

    @Override
    public void addTab(View tabView) {
        super.addTab(tabView);

        // Zero width with weight 1 gives every tab an equal share of the container's width.
        tabContainer.addView(tabView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The bar takes the tab container's width and the taller of the two containers' heights.
        final int height = (tabContainer.getMeasuredHeight() >= indicatorContainer.getMeasuredHeight() ? tabContainer.getMeasuredHeight() : indicatorContainer.getMeasuredHeight());
        setMeasuredDimension(tabContainer.getMeasuredWidth(), height);

        // 设置标签容器的尺寸
        final int layoutMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        // Measured again with that height as an exact spec, so the tabs fill it.
        tabContainer.measure(widthMeasureSpec, layoutMeasureSpec);

        // 设置指示器的尺寸
        View selectedTab = getSelectedTab();
        if (selectedTab != null) {
            int widthSpec = MeasureSpec.makeMeasureSpec(selectedTab.getMeasuredWidth(), MeasureSpec.EXACTLY);
            int heightSpec = MeasureSpec.makeMeasureSpec(selectedTab.getMeasuredHeight(), MeasureSpec.EXACTLY);
            // Width follows the selected tab. Height is the bar's when indicatorFullHeight is set,
            // otherwise the tab's.
            indicator.measure(widthSpec,
                    indicatorFullHeight ? layoutMeasureSpec : heightSpec);
        }
    }

    @Override
    public void updateIndicator(int position, float offset) {
        // Move indicator
        int left = (int) (tabContainer.getChildAt(position).getWidth() * (position + offset));
        int prevLeft = indicator.getLeft();

        indicator.setTag(left);
        indicator.offsetLeftAndRight(left - prevLeft);
        indicator.postInvalidate();
    }

}
