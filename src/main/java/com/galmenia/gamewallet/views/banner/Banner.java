/*
 * Hosts a ViewPager fed through a BannerAdapterBase, with a GalleryIndicator laid over it at the
 * bottom; the page-change listener keeps the two in step. setAdapter links adapter and banner both
 * ways, so a later setData on the adapter calls notifyDataChanged. That call rebuilds the pager
 * adapter, resets the dots to the first page and records the page height that onMeasure uses. Auto
 * play is a single Runnable on the view's message queue that posts itself again. startAutoPlay,
 * stopAutoPlay and the attach and detach callbacks add or remove it, and the autoPlay flag lets a
 * reattach resume it.
 */
package com.galmenia.gamewallet.views.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.galmenia.gamewallet.util.AppUtils;

/**
 * Image carousel: a pager over the adapter's pages with a row of dots at the bottom. While auto
 * play is on it turns to the next page every few seconds, and from the last page back to the
 * first.
 */
public class Banner extends FrameLayout {

    /** Where the dots sit along the bottom edge. */
    public enum Position {
        LEFT, CENTER, RIGHT
    }

    /**
     * Delay in ms before the first page turn and between any two turns.
     */
    private static final long AUTO_PLAY_DELAY = 3000L;

    private final ViewPager pager;
    private final GalleryIndicator indicator;
    private BannerAdapterBase<?> adapter;
    /** Height the adapter gives its page views; the banner takes it when its own is not fixed. */
    private int pageHeight;
    private boolean autoPlay;

    /**
     * Turns the page and posts itself again, so one post keeps auto play running until
     * removeCallbacks. With 3 pages, page 2 goes to (2+1)%3 = 0. With fewer than two pages it only
     * posts itself again.
     */
    private final Runnable nextPage = new Runnable() {
        @Override
        public void run() {
            int count = pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
            if (count > 1) {
                pager.setCurrentItem((pager.getCurrentItem() + 1) % count, true);
            }
            postDelayed(this, AUTO_PLAY_DELAY);
        }
    };

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new GalleryIndicator(context);
        int padding = AppUtils.dpToPx(context, 8);
        indicator.setPadding(padding, padding, padding, padding);
        // Added after the pager, so the FrameLayout draws the dots on top of the pages.
        addView(indicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        // Keeps the highlighted dot on the page shown, whether a swipe or auto play changed it.
        pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                indicator.setSeletion(position);
            }
        });
    }

    /**
     * @param space gap between two dots, in px
     * @param colorRes colour resource of the dots of the pages not shown
     */
    public void setIndicatorStyle(Position position, int space, int colorRes) {
        // Any value other than LEFT or RIGHT, null included, centres the dots.
        int gravity = position == Position.LEFT ? Gravity.LEFT
                : position == Position.RIGHT ? Gravity.RIGHT : Gravity.CENTER_HORIZONTAL;
        ((LayoutParams) indicator.getLayoutParams()).gravity = Gravity.BOTTOM | gravity;
        // The indicator's onMeasure and onDraw read space and normalColor, so requestLayout below
        // measures it again with the new gap.
        indicator.space = space;
        indicator.normalColor = getResources().getColor(colorRes);
        indicator.requestLayout();
    }

    /**
     * adapter must not be null. The adapter keeps a reference back to this banner, so its later
     * setData calls notifyDataChanged.
     */
    public void setAdapter(BannerAdapterBase<?> adapter) {
        this.adapter = adapter;
        adapter.setBanner(this);
        notifyDataChanged();
    }

    /**
     * Removing first leaves at most one pending nextPage, so a second call does not make the pages
     * turn twice as fast.
     */
    public void startAutoPlay() {
        autoPlay = true;
        removeCallbacks(nextPage);
        postDelayed(nextPage, AUTO_PLAY_DELAY);
    }

    public void stopAutoPlay() {
        // With the flag false, onAttachedToWindow does not restart the turns.
        autoPlay = false;
        removeCallbacks(nextPage);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A post made while detached may be dropped, so auto play is scheduled again here.
        if (autoPlay) {
            startAutoPlay();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Pending turns are dropped while off screen; autoPlay stays set, so a reattach restarts
        // them.
        removeCallbacks(nextPage);
        super.onDetachedFromWindow();
    }

    /** A new pager adapter makes the pager rebuild every page from the new data. */
    @SuppressWarnings("unchecked")
    void notifyDataChanged() {
        // An adapter must already be set, because it is read here without a null check.
        if (adapter.getCount() > 0) {
            // A ViewPager cannot wrap its pages, so the banner takes the height the adapter gives
            // its page views.
            ViewGroup.LayoutParams lp = adapter.createView(getContext()).getLayoutParams();
            pageHeight = lp != null ? lp.height : 0;
        }
        // The dots start again at the first page.
        indicator.setCount(adapter.getCount());
        indicator.setSeletion(0);
        // The cast is unchecked; items and views come from the same adapter, so bindView gets the
        // items its adapter holds.
        pager.setAdapter(new PageAdapter((BannerAdapterBase<Object>) adapter));
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only a parent that does not fix the height is overridden. With pageHeight 180 px and an
        // AT_MOST spec, the banner becomes exactly 180 px, even above that bound.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY && pageHeight > 0) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(pageHeight, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Each page is a fresh view, created and bound when the pager asks for it and removed when the
     * page leaves. The view itself is the key object, so isViewFromObject compares identity.
     */
    private static class PageAdapter extends PagerAdapter {
        private final BannerAdapterBase<Object> source;

        PageAdapter(BannerAdapterBase<Object> source) {
            this.source = source;
        }

        @Override
        public int getCount() {
            return source.getCount();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = source.createView(container.getContext());
            source.bindView(source.getItem(position), view, position);
            view.setContentDescription(source.getTitle(position));
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
