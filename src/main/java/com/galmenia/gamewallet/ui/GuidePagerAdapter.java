/*
 * Supplies the guide pages to the ViewPager from GuideFragment's pageViews list. Each page's own
 * view is the pager's item key, so the pager adds, removes and matches the same View objects the
 * fragment built.
 */
package com.galmenia.gamewallet.ui;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

class GuidePagerAdapter extends PagerAdapter {
    final GuideFragment guideFragment;

    GuidePagerAdapter(GuideFragment guideFragment) {
        this.guideFragment = guideFragment;
    }

    @Override
    public int getCount() {
        // Reads the fragment's list at call time, so it fails if the pager asks before initViews
        // fills the list.
        return guideFragment.pageViews.size();
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView(guideFragment.pageViews.get(position));

    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity match works because instantiateItem returns the page view itself as the key.
        return view == object;
    }

    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView(guideFragment.pageViews.get(position), 0);

        // The returned key is the same view just added, which isViewFromObject then matches.
        return guideFragment.pageViews.get(position);
    }
}
