/*
 * Decides for IncomeExpenditureFragment whether the slice container intercepts a touch. The
 * decision uses the transition state, the horizontal offset and the pager's current page.
 */
package com.galmenia.gamewallet.ui2;

import android.view.MotionEvent;

import com.galmenia.gamewallet.views.slicenoodles.InterceptTouchListener;

class TabSwipeListener implements InterceptTouchListener {
    final IncomeExpenditureFragment fragment;

    TabSwipeListener(IncomeExpenditureFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean shouldIntercept(MotionEvent ev, float xOffset, float yOffset, boolean isActionMove, int transState) {
        // States 1 and 2 are always intercepted; otherwise only at the outer tabs
        if (transState != 1 && transState != 2) {
            if (fragment.tabGroup.getViewPager().getCurrentItem() == 3) {
                return xOffset < 0;
            } else if (fragment.tabGroup.getViewPager().getCurrentItem() == 0) {
                // On the first page, index 0, only a positive xOffset is intercepted; zero or a
                // negative offset returns false.
                return xOffset > 0;
            }
            return false;
        }
        return true;
    }
}
