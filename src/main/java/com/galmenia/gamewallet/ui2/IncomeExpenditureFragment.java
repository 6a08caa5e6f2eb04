/*
 * Hosts the income and expenditure tabs. initViews installs TabSwipeListener as the slice
 * interceptor and fills a FragmentPagerTabGroup with the charge, invite and other fragments,
 * starting on the first. TabSwipeListener reads this fragment's tabGroup and uses the pager's
 * current page to decide which touches are intercepted.
 */
package com.galmenia.gamewallet.ui2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galmenia.gamewallet.R;
import com.galmenia.gamewallet.callback.SlicedNoodlesFragment;
import com.galmenia.gamewallet.views.tabs.FragmentPagerTabGroup;

/**
 * 资金明细
 */
public class IncomeExpenditureFragment extends SlicedNoodlesFragment {
    FragmentPagerTabGroup tabGroup;

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_income_expenditure, null);
        initViews(contentView);
        return contentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        actionBar.setTitle(R.string.income_expenditure);
    }

    private void initViews(View view) {
        setSliceInterceptor(true, new TabSwipeListener(this));

        tabGroup = (FragmentPagerTabGroup) view.findViewById(R.id.page_tabgroup);
        tabGroup.setup(1);
        // The order of these calls fixes the pager indices: charge is 0, invite is 1 and other is
        // 2.
        tabGroup.addTab(IeChargeFragment.class, null);
        tabGroup.addTab(IeInviteFragment.class, null);
        tabGroup.addTab(IeOtherFragment.class, null);
        tabGroup.setPagerOffscreenPageLimit(3);
        tabGroup.setCurrentTab(0);
    }
}
