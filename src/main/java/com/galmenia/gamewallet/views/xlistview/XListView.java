/*
 * onTouchEvent tracks vertical finger movement and turns it into the header holder's height or the
 * footer holder's bottom padding. On release it chooses between refresh, load-more and springing
 * back. The header height is animated by animateHeaderHeight; the footer padding snaps back to 0.
 * The refreshing and loadingMore flags block repeat callbacks until stopRefresh or stopLoadMore
 * clears them. The list listens to its own scrolls so it can pass them on to the screen's
 * listener.
 */
package com.galmenia.gamewallet.views.xlistview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.galmenia.gamewallet.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * ListView with a pull-down refresh header (R.layout.xlistview_header) and a load-more footer
 * (R.layout.xlistview_footer). Pulling the header out past its own height and letting go calls
 * onRefresh; pulling the footer up, or tapping it, calls onLoadMore. The screen ends either with
 * stopRefresh / stopLoadMore. A scroll listener set by the screen still gets every scroll.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    public interface XListViewListener {
        void onRefresh(XListView view);

        void onLoadMore(XListView view);
    }

    /** Finger travel is divided by this, so the header and footer follow at a damped pace. */
    private static final float OFFSET_RATIO = 1.8f;
    /** Pull-up distance in px past which letting go loads more. */
    private static final int PULL_LOAD_MORE_DELTA = 50;
    /**
     * Length in ms of the header's animation back to 0 or to its refreshing height.
     */
    private static final long RESET_DURATION = 300L;

    private XListViewListener listener;
    private OnScrollListener scrollListener;
    /**
     * Raw Y of the previous touch event; -1 means no gesture is in progress, and it is set back to
     * -1 on up or cancel.
     */
    private float lastY = -1;

    /** Holds the header; its height is how far the header is pulled out. */
    private final LinearLayout headerHolder;
    private final View headerArrow;
    private final View headerProgress;
    private final TextView headerHint;
    private final TextView headerTime;
    /** Natural height of the header, the pull distance that starts a refresh. */
    private final int headerHeight;
    private boolean enablePullRefresh = true;
    private boolean refreshing;
    /**
     * The running height animation; it is cancelled whenever a pull or a new animation takes over,
     * so two never change the height at once.
     */
    private ValueAnimator headerAnimator;

    /** Holds the footer; its bottom padding is how far the footer is pulled up. */
    private final LinearLayout footerHolder;
    private final View footerView;
    /** Spinner and text shown while more rows load. */
    private final View footerLoading;
    private final TextView footerHint;
    /**
     * Guards addFooterView, so repeated setAdapter calls add the footer only once.
     */
    private boolean footerAdded;
    /**
     * Off by default; setPullLoadEnable(true) shows the footer.
     */
    private boolean enablePullLoad;
    private boolean loadingMore;

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // super is called because the override below only stores the screen's listener; the list
        // itself stays the registered listener.
        super.setOnScrollListener(this);
        LayoutInflater inflater = LayoutInflater.from(context);

        headerHolder = new LinearLayout(context);
        headerHolder.setGravity(Gravity.BOTTOM);
        View header = inflater.inflate(R.layout.xlistview_header, headerHolder, false);
        headerArrow = header.findViewById(R.id.xlistview_header_arrow);
        headerProgress = header.findViewById(R.id.xlistview_header_progressbar);
        headerHint = (TextView) header.findViewById(R.id.xlistview_header_hint_textview);
        headerTime = (TextView) header.findViewById(R.id.xlistview_header_time);
        ViewGroup.LayoutParams lp = header.getLayoutParams();
        // A fixed layout height is used as is; wrap-content or match-parent (negative values) fall
        // through to measuring the header with no limits.
        if (lp.height > 0) {
            headerHeight = lp.height;
        } else {
            header.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
            headerHeight = header.getMeasuredHeight();
        }
        // Kept at full height inside the holder, so pulling reveals it from its bottom edge.
        headerHolder.addView(header, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, headerHeight));
        headerHolder.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
        // ListView measures a header of height 0 as unspecified, so the holder sits in a frame.
        LinearLayout headerFrame = new LinearLayout(context);
        headerFrame.addView(headerHolder);
        // Added as an unselectable header with no data object.
        addHeaderView(headerFrame, null, false);
        showHeaderHint(R.string.xlistview_header_hint_normal);
        showRefreshTime();

        footerHolder = new LinearLayout(context);
        footerView = inflater.inflate(R.layout.xlistview_footer, footerHolder, false);
        // Hidden while idle; showFooterHint and startLoadMore swap it with footerHint.
        footerLoading = footerView.findViewById(R.id.xlistview_footer_loading_view);
        footerHint = (TextView) footerView.findViewById(R.id.xlistview_footer_hint_textview);
        footerHolder.addView(footerView);
        footerView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        // Load-more stays off until a screen turns it on.
        footerView.setVisibility(GONE);
        showFooterHint(R.string.xlistview_footer_hint_normal);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The footer must be added before the adapter so it is always the last row.
        if (!footerAdded) {
            footerAdded = true;
            // The holder, not footerView, is the footer row, so hiding footerView still leaves the
            // row in the list.
            addFooterView(footerHolder, null, false);
        }
        super.setAdapter(adapter);
    }

    public void setXListViewListener(XListViewListener listener) {
        this.listener = listener;
    }

    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        this.scrollListener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        enablePullRefresh = enable;
        if (!enable) {
            // Turning refresh off collapses a pulled-out header at once, without animation; the
            // refreshing flag is left as it is.
            setHeaderHeight(0);
        }
    }

    public void setPullLoadEnable(boolean enable) {
        enablePullLoad = enable;
        if (enable) {
            // Enabling clears any pending load, so a new load can start.
            loadingMore = false;
            footerView.setVisibility(VISIBLE);
            showFooterHint(R.string.xlistview_footer_hint_normal);
        } else {
            footerView.setVisibility(GONE);
            // Disabling also drops any pull padding the footer had.
            footerHolder.setPadding(0, 0, 0, 0);
        }
    }

    public void stopRefresh() {
        if (refreshing) {
            refreshing = false;
            showHeaderHint(R.string.xlistview_header_hint_normal);
            showRefreshTime();
            // The header slides back to 0 over RESET_DURATION, and the time shown becomes this
            // moment.
            animateHeaderHeight(0);
        }
    }

    public void stopLoadMore() {
        // Only the flag and the hint change; the footer's visibility still follows enablePullLoad.
        if (loadingMore) {
            loadingMore = false;
            showFooterHint(R.string.xlistview_footer_hint_normal);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Covers a gesture whose DOWN the list did not see, so the first MOVE of such a gesture
        // moves nothing.
        if (lastY == -1) {
            lastY = ev.getRawY();
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // A positive deltaY is a downward move. At the top, a 36 px move down grows the
                // header by 36 / 1.8 = 20 px.
                float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                // Once the header is out, upward moves also go to it and shrink it, instead of
                // scrolling the list.
                if (enablePullRefresh && getFirstVisiblePosition() == 0
                        && (getHeaderHeight() > 0 || deltaY > 0)) {
                    // At the top the pull brings the header out.
                    pullHeader(deltaY / OFFSET_RATIO);
                } else if (enablePullLoad && !loadingMore && getLastVisiblePosition() == getCount() - 1
                        && (footerHolder.getPaddingBottom() > 0 || deltaY < 0)) {
                    // Negated, so an upward move grows the padding. The footer is pulled only
                    // while no load runs and the last row is visible.
                    pullFooter(-deltaY / OFFSET_RATIO);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastY = -1;
                // Release: a header pulled to at least its natural height starts a refresh and
                // then settles at that height; otherwise it goes back to 0. With headerHeight 60,
                // a pull to 70 animates 70 to 60, and a pull to 40 animates 40 to 0.
                if (getFirstVisiblePosition() == 0 && getHeaderHeight() > 0) {
                    if (enablePullRefresh && !refreshing && getHeaderHeight() >= headerHeight) {
                        startRefresh();
                    }
                    animateHeaderHeight(refreshing ? headerHeight : 0);
                }
                if (footerHolder.getPaddingBottom() > 0) {
                    // More than 50 px of padding loads more; either way the padding snaps back to
                    // 0 without animation.
                    if (enablePullLoad && footerHolder.getPaddingBottom() > PULL_LOAD_MORE_DELTA) {
                        startLoadMore();
                    }
                    footerHolder.setPadding(0, 0, 0, 0);
                }
                break;
            default:
                break;
        }
        // super still gets every event, so normal scrolling and clicks keep working alongside the
        // pull.
        return super.onTouchEvent(ev);
    }

    private void pullHeader(float delta) {
        if (headerAnimator != null) {
            headerAnimator.cancel();
        }
        // The cast truncates toward zero, so a damped step under 1 px adds nothing: a 1.7 px move
        // gives 0.94, which becomes 0. setHeaderHeight clamps the sum at 0.
        setHeaderHeight((int) delta + getHeaderHeight());
        // While refreshing, the loading hint set by startRefresh stays.
        if (!refreshing) {
            showHeaderHint(getHeaderHeight() >= headerHeight
                    ? R.string.xlistview_header_hint_ready : R.string.xlistview_header_hint_normal);
        }
        // Keeps the list at row 0, so the growing header stays in view instead of scrolling away.
        setSelection(0);
    }

    private void pullFooter(float delta) {
        // Clamped at 0: padding 20 with a delta of -30 gives 0, not -10.
        int bottom = Math.max(0, footerHolder.getPaddingBottom() + (int) delta);
        footerHolder.setPadding(0, 0, 0, bottom);
        showFooterHint(bottom > PULL_LOAD_MORE_DELTA ? R.string.xlistview_footer_hint_ready
                : R.string.xlistview_footer_hint_normal);
    }

    private void startRefresh() {
        refreshing = true;
        headerArrow.setVisibility(INVISIBLE);
        headerProgress.setVisibility(VISIBLE);
        headerHint.setText(R.string.xlistview_header_hint_loading);
        if (listener != null) {
            listener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        // Also guards the footer click path, which has no check of its own.
        if (!enablePullLoad || loadingMore) {
            return;
        }
        loadingMore = true;
        footerHint.setVisibility(INVISIBLE);
        footerLoading.setVisibility(VISIBLE);
        if (listener != null) {
            listener.onLoadMore(this);
        }
    }

    /** Arrow and hint of a header that is not refreshing; the arrow turns up when letting go refreshes. */
    private void showHeaderHint(int hintRes) {
        headerProgress.setVisibility(INVISIBLE);
        headerArrow.setVisibility(VISIBLE);
        // The arrow is turned 180° only for the ready hint, and 0° for any other.
        headerArrow.setRotation(hintRes == R.string.xlistview_header_hint_ready ? 180f : 0f);
        headerHint.setText(hintRes);
    }

    /** The header's "last updated" time: when the list was made, then when a refresh ended. */
    private void showRefreshTime() {
        // Hour and minute in 24-hour form, from a new formatter on each call.
        headerTime.setText(new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date()));
    }

    private void showFooterHint(int hintRes) {
        footerLoading.setVisibility(INVISIBLE);
        footerHint.setVisibility(VISIBLE);
        footerHint.setText(hintRes);
    }

    /** How far the header is pulled out. */
    private int getHeaderHeight() {
        // Reads the layout height, not the measured one, so it reflects a change made by
        // setHeaderHeight before the next layout.
        return headerHolder.getLayoutParams().height;
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams lp = headerHolder.getLayoutParams();
        // Negative values, from an upward pull or overshoot, are clamped to 0.
        lp.height = Math.max(0, height);
        headerHolder.setLayoutParams(lp);
    }

    private void animateHeaderHeight(int target) {
        if (headerAnimator != null) {
            headerAnimator.cancel();
        }
        // Starts from the current height, so after a cancel the new animation continues from where
        // the old one stopped.
        headerAnimator = ValueAnimator.ofInt(getHeaderHeight(), target);
        headerAnimator.setDuration(RESET_DURATION);
        headerAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // ofInt yields boxed Integer values, hence the cast.
                setHeaderHeight((Integer) animation.getAnimatedValue());
            }
        });
        headerAnimator.start();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Passed on only when the screen has set a listener; the list keeps none of its own logic
        // here.
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
