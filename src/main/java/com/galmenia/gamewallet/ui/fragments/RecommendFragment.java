/*
 * Builds the home recommendation screen: a pull list whose header holds a banner and shortcut
 * entries, an action bar with a downloading-count badge, and paged loading of recommended games
 * from the network or, when offline, from a local cache. The constructor creates the listeners up
 * front with a reference to the fragment, and setupContentView then runs initViews and the first
 * load. onResume and onPause pair up the download change listener, banner auto-play and two
 * broadcast receivers, and onResume also refreshes the badge. loadData picks the page offset and
 * hands network results to RecommendListCallback.
 */
package com.galmenia.gamewallet.ui.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galmenia.gamewallet.R;
import com.galmenia.gamewallet.adapter.BannerAdapter;
import com.galmenia.gamewallet.adapter.RecommendAdapter;
import com.galmenia.gamewallet.callback.InflatedLayoutFragment;
import com.galmenia.gamewallet.download.DownloadManager;
import com.galmenia.gamewallet.download.WalletApi;
import com.galmenia.gamewallet.model.AppInfo;
import com.galmenia.gamewallet.util.AppUtils;
import com.galmenia.gamewallet.util.BroadcastHelper;
import com.galmenia.gamewallet.util.DialogFactory;
import com.galmenia.gamewallet.util.PrefsCache;
import com.galmenia.gamewallet.util.SessionStore;
import com.galmenia.gamewallet.views.banner.Banner;
import com.galmenia.gamewallet.views.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

public class RecommendFragment extends InflatedLayoutFragment {
    XListView                         listView;
    Banner                            banner;
    TextView                          downloadCountView;
    RecommendAdapter                  adapter;
    DownloadManager.AppChangeListener downloadListener;
    /**
     * Initialised to false, so the boxed value is not null when first read.
     */
    Boolean                           headerOpaque = false;
    private BroadcastReceiver         registerSuccessReceiver;
    private BroadcastReceiver         registerTipsReceiver;
    private View.OnClickListener      clickListener;
    private BannerAdapter.ItemClickListener       bannerListener;
    private XListView.XListViewListener         refreshListener;
    private RecommendAdapter.RecommendActionListener   adapterListener;

    /**
     * The listeners and receivers are built once per fragment instance. The same receiver objects
     * registered in onResume are therefore the ones unregistered in onPause.
     */
    public RecommendFragment() {
        registerSuccessReceiver = new RegisterSuccessReceiver(this);
        registerTipsReceiver = new ResisterTipsReceiver(this);
        clickListener = new HomeClickListener(this);
        bannerListener = new BannerClickListener(this);
        refreshListener = new RefreshListener(this);
        adapterListener = new ItemClickListener(this);
    }

    @Override
    protected void setupContentView(View contentRoot, Bundle savedInstanceState) {
        initViews(contentRoot);
        // The first load is a refresh, so it requests offset 0.
        loadData(contentRoot.getContext(), true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recommend;
    }

    @Override
    public void onResume() {
        super.onResume();
        DownloadManager.getInstance().addChangeListener(downloadListener);
        adapter.notifyDataSetChanged();
        // Auto-play is guarded because banner is only assigned once initViews has run.
        if (banner != null)
            banner.startAutoPlay();
        // The badge is recomputed on every resume because the downloading list can change while
        // another screen is shown. A list of three shows "3"; an empty or null list hides the
        // badge.
        List<AppInfo> downloadingList = DownloadManager.getInstance().getDownloadingList();
        if (downloadingList != null) {
            if (downloadingList.size() > 0) {
                downloadCountView.setVisibility(View.VISIBLE);
                downloadCountView.setText(downloadingList.size() + "");
            } else {
                downloadCountView.setVisibility(View.GONE);
            }
        } else {
            downloadCountView.setVisibility(View.GONE);
        }

        // The receivers are registered here and unregistered in onPause, so these broadcasts are
        // only handled while the fragment is resumed.
        BroadcastHelper.registerCloseRegist(getActivity(), registerTipsReceiver);
        BroadcastHelper.registerRegistSuccess(getActivity(), registerSuccessReceiver);
    }

    @Override
    public void onPause() {
        super.onPause();
        DownloadManager.getInstance().removeChangeListener(downloadListener);
        adapter.notifyDataSetChanged();
        if (banner != null)
            banner.stopAutoPlay();

        BroadcastHelper.unregisterReceiver(getActivity(), registerTipsReceiver);
        BroadcastHelper.unregisterReceiver(getActivity(), registerSuccessReceiver);
    }

    @Override
    protected void onLoadingPageAttached(Context context) {
        super.onLoadingPageAttached(context);
        loadData(context, true);
    }

    private void initViews(View view) {
        ImageView stateBarLayout = (ImageView) view.findViewById(R.id.state_bar_layout);
        // From KitKat on, the status-bar placeholder image is resized to the device's status bar
        // height and given the status background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int statusBarHeight = AppUtils.getStatusBarHeight(view.getContext());
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT, statusBarHeight);
            stateBarLayout.setLayoutParams(params);
            stateBarLayout.setImageResource(R.drawable.status_bg);
        }
        // Created first so that onResume, which runs after the content view is set up, has a
        // listener to register.
        downloadListener = createDownloadListener();
        View headView = LayoutInflater.from(view.getContext()).inflate(R.layout.recommend_head, null);

        listView = (XListView) view.findViewById(R.id.recommend_xlistview);
        downloadCountView = (TextView) view.findViewById(R.id.tv_download_count);
        List<AppInfo> downloadingList = DownloadManager.getInstance().getDownloadingList();
        if (downloadingList != null) {
            if (downloadingList.size() > 0) {
                downloadCountView.setVisibility(View.VISIBLE);
                downloadCountView.setText(downloadingList.size() + "");
            } else {
                downloadCountView.setVisibility(View.GONE);
            }
        } else {
            downloadCountView.setVisibility(View.GONE);
        }

        // One shared click listener serves the action-bar icons and all five header shortcuts.
        view.findViewById(R.id.iv_download).setOnClickListener(clickListener);
        view.findViewById(R.id.search_layout).setOnClickListener(clickListener);
        view.findViewById(R.id.iv_account).setOnClickListener(clickListener);
        headView.findViewById(R.id.glide_layout).setOnClickListener(clickListener);
        headView.findViewById(R.id.rank_layout).setOnClickListener(clickListener);
        headView.findViewById(R.id.invitation_layout).setOnClickListener(clickListener);
        headView.findViewById(R.id.cash_coupon_layout).setOnClickListener(clickListener);
        headView.findViewById(R.id.my_game_layout).setOnClickListener(clickListener);

        // Pull-to-refresh is turned off here; load-more is switched on or off later by loadData.
        listView.setPullRefreshEnable(false);
        adapter = new RecommendAdapter();
        adapter.setListener(adapterListener);
        listView.setAdapter(adapter);
        BannerAdapter bannerAdapter = new BannerAdapter();
        banner = (Banner) headView.findViewById(R.id.banner);
        banner.setIndicatorStyle(Banner.Position.CENTER, 20, R.color.gray);
        bannerAdapter.setItemClickListener(bannerListener);
        banner.setAdapter(bannerAdapter);
        banner.startAutoPlay();

        listView.addHeaderView(headView);
        // The banner shows three bundled drawables, in this order.
        List<Integer> bannerResIds = new ArrayList<Integer>();
        bannerResIds.add(R.drawable.banner1);
        bannerResIds.add(R.drawable.banner2);
        bannerResIds.add(R.drawable.banner3);
        bannerAdapter.setData(bannerResIds);
        RelativeLayout bar = (RelativeLayout) view.findViewById(R.id.recommend_actionbar);

        listView.setXListViewListener(refreshListener);
        listView.setOnScrollListener(new HeaderScrollListener(this, bar, headView, stateBarLayout));
        // On first run a red-packet dialog is shown, and its result is handled by
        // RedPacketLoginListener.
        if (SessionStore.isFirstRun(view.getContext()))
            DialogFactory.createRedPacketDialog(view.getContext(), new RedPacketLoginListener(this)).show();
    }

    /**
     * Loads one page of up to 10 games. A refresh starts at offset 0; otherwise the offset is the
     * current item count, so with 20 items loaded the next request starts at item 20. The loading
     * page only covers the screen when the adapter is empty, so paging leaves the existing rows
     * visible.
     */
    void loadData(Context context, boolean refresh) {
        if (adapter.getCount() == 0) {
            showLoadingPage(R.id.recommend_loading_layout);
        }
        int offset = refresh ? 0 : adapter.getCount();
        if (!AppUtils.isNetworkAvailable(context)) {
            // No network: fall back to the locally cached list
            List<AppInfo> list = PrefsCache.loadRecommendList(context, offset);
            // A cache hit replaces the items on refresh or when the adapter is empty, and appends
            // them otherwise. A miss leaves the loading page up and shows a message on it.
            if (list != null && list.size() > 0) {
                hideLoadingPage();
                if (refresh || adapter.getCount() == 0)
                    adapter.setItems(list);
                else
                    adapter.addItems(list);
            } else {
                setLoadingMessage("网络未打开，点击屏幕重新获取");
            }
            // Load-more stays enabled when the cached page holds 10 or more items or when no list
            // came back; a page of 4 items turns it off.
            listView.setPullLoadEnable(list == null || list.size() >= 10 ? true
                    : false);
            // Both indicators are stopped here because the offline path finishes synchronously,
            // with no callback to follow.
            listView.stopRefresh();
            listView.stopLoadMore();
        } else {
            // Online, 10 items are requested at the computed offset, and the fragment, refresh
            // flag and offset are passed along to RecommendListCallback.
            WalletApi.loadGames(context, offset, 10, new RecommendListCallback(this, refresh, offset));
        }
    }

    private DownloadManager.AppChangeListener createDownloadListener() {
        return new DownloadStateListener(this);
    }
}
