/*
 * Home category tab: a grid of game categories below a top bar with account, search and download
 * buttons. The download button carries a badge with the number of running downloads. With a
 * network, categories come from WalletApi.loadCategories through CategoryLoadCallback; without
 * one, the list cached in PrefsCache is shown. The package-private fields are shared with the
 * category helper classes, so initViews must run before any of them touches the grid, adapter or
 * badge.
 */
package com.galmenia.gamewallet.category;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galmenia.gamewallet.R;
import com.galmenia.gamewallet.adapter.CategoryGridAdapter;
import com.galmenia.gamewallet.download.DownloadManager;
import com.galmenia.gamewallet.download.WalletApi;
import com.galmenia.gamewallet.model.AppInfo;
import com.galmenia.gamewallet.model.Banner2;
import com.galmenia.gamewallet.callback.InflatedLayoutFragment;
import com.galmenia.gamewallet.util.Analytics;
import com.galmenia.gamewallet.util.AppUtils;
import com.galmenia.gamewallet.util.PrefsCache;

import java.util.List;

/**
 * 首页分类Fragment
 */
public class CategoryFragment extends InflatedLayoutFragment{

    /**首页分类*/
    GridView gridView;

    /**导航栏下载按钮上显示的正在下载数量*/
    TextView downloadCountView;
    /**
     * The adapter's item count decides whether a load shows the full loading page and whether a
     * failure shows on that page or as a toast.
     */
    CategoryGridAdapter adapter;
    /**
     * Created in initViews, added to DownloadManager in onResume and removed in onPause.
     */
    DownloadManager.AppChangeListener downloadListener;
    /**
     * A single listener serves all three top-bar buttons. It is created with the field, so it
     * exists before initViews attaches it.
     */
    private View.OnClickListener clickListener = new CategoryClickListener(this);

    @Override
    protected void setupContentView(View inflatedView,Bundle savedInstanceState) {
        initViews(inflatedView);
        // The first load is a refresh, so it replaces any existing items.
        loadRecommend(inflatedView.getContext(), true);

    }



    @Override
    protected int getLayoutId() {
        return R.layout.fragment_category;
    }

    @Override
    public void onResume() {
        super.onResume();
        DownloadManager.getInstance().addChangeListener(downloadListener);
        // Refreshes the badge on resume, because downloads may have started or finished while the
        // listener was removed.
        List<AppInfo> lists = DownloadManager.getInstance().getDownloadingList();
        if (null != lists) {
            if(lists.size()>0){
                downloadCountView.setVisibility(View.VISIBLE);
                downloadCountView.setText(lists.size()+"");
            }else{
                downloadCountView.setVisibility(View.GONE);
            }
        }else{
            downloadCountView.setVisibility(View.GONE);
        }
        Analytics.trackEvent(getActivity(), "7", "分类");

    }

    @Override
    public void onPause() {
        super.onPause();
        DownloadManager.getInstance().removeChangeListener(downloadListener);
    }

    @Override
    protected void onLoadingPageAttached(Context context) {
        super.onLoadingPageAttached(context);
        // Each attach of the loading page reloads the categories as a refresh.
        this.loadRecommend(context, true);
    }

    private void initViews(View root) {
        LinearLayout statusBarLayout = (LinearLayout) root.findViewById(R.id.state_bar_layout);
        // From SDK 19 on, the spacer is sized to the status bar height, at MATCH_PARENT width.
        // A missing spacer is skipped.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // From SDK 19 on, the spacer gets the status-bar height as its own height.
            int statusBarHeight = AppUtils.getStatusBarHeight(root.getContext());
            RelativeLayout.LayoutParams statusBarParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, statusBarHeight);
            if (statusBarLayout != null) {
                statusBarLayout.setLayoutParams(statusBarParams);
            }
        }
        // Must be set before onResume registers it with DownloadManager.
        downloadListener = createDownloadListener();
        // The action-bar background is applied 100 ms later through CategoryBarRunnable.
        new Handler().postDelayed(new CategoryBarRunnable(this, root), 100);
        /**导航栏下载按钮上显示的正在下载数量*/
        downloadCountView = (TextView)root.findViewById(R.id.tv_download_count);
        // Same badge rule as in onResume: the badge shows the count for a non-empty list and is
        // hidden for a null or empty one.
        List<AppInfo> lists = DownloadManager.getInstance().getDownloadingList();
        if (null != lists) {
            if(lists.size()>0){
                downloadCountView.setVisibility(View.VISIBLE);
                downloadCountView.setText(lists.size()+"");
            }else{
                downloadCountView.setVisibility(View.GONE);
            }
        }else{
            downloadCountView.setVisibility(View.GONE);
        }

        root.findViewById(R.id.iv_account).setOnClickListener(clickListener);
        root.findViewById(R.id.iv_download).setOnClickListener(clickListener);
        root.findViewById(R.id.search_layout).setOnClickListener(clickListener);
        gridView = (GridView)root.findViewById(R.id.recommend_xlistview);
        adapter = new CategoryGridAdapter();
        gridView.setAdapter(adapter);
        // Grid taps open the tapped category's detail page through CategoryItemClickListener.
        gridView.setOnItemClickListener(new CategoryItemClickListener(this));

    }
    /***
     * 加载首页推荐
     * @param context
     */
    private void loadRecommend(Context context,final boolean isRefresh) {
        // An empty grid shows the full loading page while the data arrives.
        if(adapter.getCount()==0){
            showLoadingPage(R.id.recommend_loading_layout);
        }
        boolean networkAvailable = AppUtils.isNetworkAvailable(context);
        if(!networkAvailable){
            // Offline, the categories come from the PrefsCache copy.
            List<Banner2> lists = PrefsCache.loadCategoryList(context);
            if(lists!=null&&lists.size()>0){
                hideLoadingPage();
                // The height allows two columns of dp176 rows plus 1 pixel. For example, 5
                // categories give (5+1)/2 = 3 rows in integer division, so the height is 3 × dp176
                // + 1.
                gridView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,(int)(1+(lists.size()+1)/2*getResources().getDimension(R.dimen.dp176))));
                // Offline, a non-refresh load with items already present appends the cached list;
                // in every other case the cached list replaces the items.
                if(!isRefresh && adapter.getCount()!=0){
                    adapter.addItems(lists);
                }else{
                    adapter.setItems(lists);
                }
            }else{
                // With no network and no cached list, the loading page shows this retry message.
                setLoadingMessage("网络未打开，点击屏幕重新获取");
            }
        }else{
            WalletApi.loadCategories(context,new CategoryLoadCallback(this, isRefresh));
        }
    }

    private DownloadManager.AppChangeListener createDownloadListener() {
        return new CategoryDownloadListener(this);
    }
}
