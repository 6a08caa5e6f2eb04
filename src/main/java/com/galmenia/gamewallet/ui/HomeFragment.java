/*
 * Hosts the four bottom tabs of the home screen and draws a highlight behind the selected one.
 * initTabs adds four fragment classes to a FragmentHostTabGroup, sizes each tab layout to a
 * quarter of the screen width and installs a TabChangeListener. Every path that shows a selection
 * ends in attachView, which swaps in a new highlight and, for the first or last tab, an edge
 * indicator. Those paths are tab changes, the tab-click methods, the reset broadcast, the delayed
 * first-tab runnable and onResume. The reset receiver is registered only between onResume and
 * onPause.
 */
package com.galmenia.gamewallet.ui;

import android.content.BroadcastReceiver;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.galmenia.gamewallet.MainApplication;
import com.galmenia.gamewallet.R;
import com.galmenia.gamewallet.account.AccountFragment;
import com.galmenia.gamewallet.callback.BaseFragment;
import com.galmenia.gamewallet.category.CategoryFragment;
import com.galmenia.gamewallet.ui.fragments.RecommendFragment;
import com.galmenia.gamewallet.ui2.WalletFragment;
import com.galmenia.gamewallet.util.BroadcastHelper;
import com.galmenia.gamewallet.views.tabs.BaseTabGroup;
import com.galmenia.gamewallet.views.tabs.FragmentHostTabGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页
 */
public class HomeFragment extends BaseFragment {

    /**
     * The layouts are stored in the same order as the tabs are added to tabGroup, so a tab index
     * in attachView picks the matching layout.
     */
    private List<RelativeLayout> tabLayouts = new ArrayList<RelativeLayout>();
    FragmentHostTabGroup tabGroup;
    /**
     * These are the views currently drawn. attachView removes them before adding new ones, so at
     * most one of each is attached at a time.
     */
    ImageView tabHighlight = null;
    View tabIndicator = null;
    private BroadcastReceiver tabReceiver = new ResetTabReceiver(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main,null);
        initTabs(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // attachView sizes the highlight from the tab layout's width and height, which are 0 until
        // layout has run, so the first highlight is drawn after 50 ms.
        new Handler().postDelayed(new SelectFirstTabRunnable(this,view), 50L);
    }
    @Override
    public void onResume() {
        // The highlight for the current tab is redrawn on every resume.
        attachView(tabGroup, tabGroup.getCurrentTab());
        super.onResume();
        // The receiver is registered here and unregistered in onPause, so a reset broadcast only
        // acts while this screen is resumed.
        BroadcastHelper.registerChangeTab(getActivity(), tabReceiver);

    }
    @Override
    public void onPause() {
        super.onPause();
        BroadcastHelper.unregisterReceiver(getActivity(), tabReceiver);
    }

    /**
     * 初始化底部4个tab及内容
     *
     * @param rootView
     *            根布局
     *
     */
    private void  initTabs(View rootView) {
        int i = 0;
        tabGroup = (FragmentHostTabGroup)rootView.findViewById(R.id.tabgroup);
        tabGroup.setup(BaseTabGroup.TAB_BAR_BOTTOM, false);
        tabGroup.addTab(RecommendFragment.class, null);
        tabGroup.addTab(CategoryFragment.class, null);
        tabGroup.addTab(WalletFragment.class, null);
        tabGroup.addTab(AccountFragment.class, null);
        // Tab 0 is selected before the change listener is installed further down, so this first
        // selection does not reach TabChangeListener. SelectFirstTabRunnable draws its highlight
        // instead.
        tabGroup.setCurrentTab(0);

        // The list is cleared so that a rebuilt view does not add a second set of four layouts
        // after the first.
        tabLayouts.clear();
        RelativeLayout recommend = (RelativeLayout) rootView.findViewById(R.id.recommend_tab_layout);
        tabLayouts.add(recommend);
        RelativeLayout category = (RelativeLayout) rootView.findViewById(R.id.category_tab_layout);
        tabLayouts.add(category);
        RelativeLayout wallet = (RelativeLayout) rootView.findViewById(R.id.wallet_tab_layout);
        tabLayouts.add(wallet);
        RelativeLayout account = (RelativeLayout) rootView.findViewById(R.id.account_tab_layout);
        tabLayouts.add(account);
        // Each tab is a quarter of the screen width and dp100 tall. For example, a 1080 px wide
        // screen gives tabs 270 px wide.
        for (int size = tabLayouts.size(); i < size; i++) {
            tabLayouts.get(i).setLayoutParams(new LinearLayout.LayoutParams(
                    (int) (getActivity().getResources().getDisplayMetrics().widthPixels * 0.25),
                    getResources().getDimensionPixelSize(R.dimen.dp100)));
        }

        tabGroup.setOnTabChangeListener(new  TabChangeListener(this,rootView));
        // When opened from a push, the wallet tab is shown after 200 ms. That runs after the 50 ms
        // first-tab highlight posted in onViewCreated, so the wallet selection is the one that
        // stays.
        if(MainApplication.openedFromPush){
            new Handler().postDelayed(new ShowTabRunnable(this,rootView), 200L);

        }
    }
    /**
     * 显示底部"我的"tab
     *
     * @param view
     */
    public void onAccountTabClick(View view) {
        // Index 3 is the fourth tab added, the account fragment.
        int index = 3;
        tabGroup.setCurrentTab(index);
        attachView(view, index);
    }
    /**
     * 显示底部"钱包"tab
     *
     * @param view
     */
    public void onWalletTabClick(View view) {
        // Index 2 is the third tab added, the wallet fragment.
        int index = 2;
        tabGroup.setCurrentTab(index);
        attachView(view, index);
    }
    /**
     * 显示底部"推荐"tab
     *
     * @param view
     */
    public void onRecommendTabClick(View view) {
        // Index 0 is the first tab added, the recommend fragment.
        int index = 0;
        tabGroup.setCurrentTab(index);
        attachView(view, index);
    }

    /**
     * container is used only for its context, and position must be a valid index into tabLayouts,
     * from 0 to 3.
     */
    void attachView(View container, int position) {
        if (tabHighlight != null) {
            ((ViewGroup)tabHighlight.getParent()).removeView(tabHighlight);
        }
        if (tabIndicator != null) {
            ((ViewGroup)tabIndicator.getParent()).removeView(tabIndicator);
            // The indicator is cleared so that a later call removes it only if a new one was made.
            // The highlight needs no reset because it is always replaced below.
            tabIndicator = null;
        }
        RelativeLayout tabLayout = tabLayouts.get(position);
        tabHighlight = new ImageView(container.getContext());
        tabHighlight.setScaleType(ImageView.ScaleType.CENTER);
        // The highlight takes the tab layout's current size and is centred in it.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(tabLayout.getWidth(), tabLayout.getHeight());
        lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        tabHighlight.setLayoutParams(lp);
        tabHighlight.setImageResource(R.drawable.tab_circle);
        // Adding at index 0 places the highlight behind the tab's own children.
        tabLayout.addView(tabHighlight, 0);
        float scaleY = 1.0F;
        // 第一个tab (推荐) 特殊处理
        if (position == 0) {
            // On the first tab, the indicator covers the left half: half the width, plus a right
            // margin of half the width. Its scale pivot is its right edge, which is the tab's
            // centre, so it grows outward from the centre to the left in 80 ms.
            tabIndicator = new View(container.getContext());
            RelativeLayout.LayoutParams  lps = new RelativeLayout.LayoutParams((int) (0.5 * tabLayout.getWidth()), tabLayout.getHeight());
            lps.setMargins(0, 0, (int) (0.5 * tabLayout.getWidth()), 0);
            tabIndicator.setLayoutParams(lps);
            tabIndicator.setBackgroundColor(Color.parseColor("#FA5154"));
            tabLayout.addView(tabIndicator, 1);
            // On edge tabs the highlight starts at 0.9 height, matching the indicator. Other tabs
            // start it at full height.
            scaleY = 0.9F;
            ScaleAnimation anim = new ScaleAnimation(0.5F, 1.0F, 0.9F, 1.0F, Animation.RELATIVE_TO_SELF, 1.0F, Animation.RELATIVE_TO_SELF, 0.5F);
            anim.setDuration(80L);
            tabIndicator.startAnimation(anim);
        }
        // 最后一个tab(我的) 特殊处理
        if (position == tabLayouts.size() - 1) {
            // On the last tab, the indicator covers the right half using a left margin of half the
            // width. It pivots on its left edge, which is the tab's centre, so it grows to the
            // right.
            tabIndicator = new View(container.getContext());
            RelativeLayout.LayoutParams  lps = new RelativeLayout.LayoutParams((int) (0.5 * tabLayout.getWidth()), tabLayout.getHeight());
            lps.setMargins((int) (0.5 * tabLayout.getWidth()), 0, 0, 0);
            tabIndicator.setLayoutParams(lps);
            tabIndicator.setBackgroundColor(Color.parseColor("#FA5154"));
            tabLayout.addView(tabIndicator, 1);
            scaleY = 0.9F;
            ScaleAnimation anim = new ScaleAnimation(0.5F, 1.0F, 0.9F, 1.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.5F);

            anim.setDuration(80L);
            tabIndicator.startAnimation(anim);
        }

        // The highlight grows from half width to full width around its own centre over 80 ms.
        ScaleAnimation anim = new ScaleAnimation(0.5F, 1.0F, scaleY, 1.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        anim.setDuration(80L);
        tabHighlight.startAnimation(anim);
    }







}
