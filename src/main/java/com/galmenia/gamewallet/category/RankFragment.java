/*
 * Ranking page: a pull-to-refresh list of hot games below a banner image. Games are fetched ten at
 * a time through WalletApi.loadHotGames, and RankLoadCallback fills the adapter. Loading starts
 * 200 ms after view creation and again whenever the loading page is attached. Pull-to-refresh
 * restarts at offset 0, and load-more continues after the rows already listed. While the fragment
 * is resumed, a DownloadManager listener updates the changed app's row, and the adapter's listener
 * opens an app's detail page.
 */
package com.galmenia.gamewallet.category;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.galmenia.gamewallet.R;
import com.galmenia.gamewallet.adapter.AppListAdapter.AppListAdapterItemListener;
import com.galmenia.gamewallet.adapter.RankAdapter;
import com.galmenia.gamewallet.adapter.RankAdapter.RankViewHolder;
import com.galmenia.gamewallet.download.DownloadManager;
import com.galmenia.gamewallet.download.WalletApi;
import com.galmenia.gamewallet.model.AppInfo;
import com.galmenia.gamewallet.model.DownloadState;
import com.galmenia.gamewallet.ui.FragmentNavigator;
import com.galmenia.gamewallet.callback.SlicedNoodlesFragment;
import com.galmenia.gamewallet.util.AppUtils;
import com.galmenia.gamewallet.views.xlistview.XListView;
import com.galmenia.gamewallet.views.xlistview.XListView.XListViewListener;

/**排行榜
 */
public class RankFragment extends SlicedNoodlesFragment{

	/**
	 * Package-private, like adapter, so RankLoadCallback can fill the list and stop its
	 * indicators.
	 */
	XListView listView;
	RankAdapter adapter;

    /**
     * Created in initViews, added in onResume and removed in onPause.
     */
    private DownloadManager.AppChangeListener downloadListener;

	private AppListAdapterItemListener adapterListener =new AppListAdapterItemListener(){

		@Override
		public void onAppClick(AppInfo item) {
            FragmentNavigator.showDetail(RankFragment.this, item);
		}
	};


	/**
	 * Pull-to-refresh loads from offset 0; load-more starts at the current item count.
	 */
	private XListViewListener refreshListener = new XListViewListener(){

		@Override
		public void onRefresh(XListView xlistView) {
			loadData(xlistView.getContext(), true);
		}

		@Override
		public void onLoadMore(XListView xlistView) {
			loadData(xlistView.getContext(), false);
		}
	};

	@Override
	protected View createContentView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_rank, null);
		initViews(view);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
        DownloadManager.getInstance().addChangeListener(downloadListener);
        // The list is redrawn on resume and on pause, so it shows download states that changed
        // while the listener was not registered.
        adapter.notifyDataSetChanged();
	}
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		actionBar.setTitle(getResources().getString(R.string.rank_title));
        // The first load is posted 200 ms later on a Handler bound to the calling thread.
        new Handler().postDelayed(new Runnable(){

			@Override
			public void run() {
				loadData(view.getContext(), true);
			}

        }, 200);
	}

	@Override
	protected void onLoadingPageAttached(Context context) {
		super.onLoadingPageAttached(context);
		// Each attach of the loading page reloads from offset 0.
		loadData(context, true);
	}

	@Override
	public void onPause() {
		super.onPause();
        DownloadManager.getInstance().removeChangeListener(downloadListener);
        adapter.notifyDataSetChanged();
	}

	private void initViews(View view){
        this.downloadListener =createDownloadListener();
		listView = (XListView)view.findViewById(R.id.rank_xlistview);
		// 加载头部图片
        ImageView headerImage =new ImageView(view.getContext());
        int width = AppUtils.getScreenWidth(view.getContext());
        // The header is a third as tall as it is wide; for example, a 1080 px wide screen gives a
        // 360 px header.
        int height = width/3;
        // A ListView header view needs AbsListView.LayoutParams.
        headerImage.setLayoutParams(new AbsListView.LayoutParams(width,height));
        headerImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        headerImage.setImageResource(R.drawable.rank_top);
		adapter = new RankAdapter();
        // The header is added before setAdapter, which older Android versions require.
        listView.addHeaderView(headerImage);
		listView.setAdapter(adapter);
		listView.setXListViewListener(refreshListener);
		adapter.setRankListener(adapterListener);
	}

	/**加载数据
	 * @param context
	 * @param isRefresh 是否为下拉刷新
	 */
	private void loadData(Context context, final boolean isRefresh){
		// An empty adapter means nothing is listed yet, so the full loading page is shown.
		if(adapter.getCount()==0){
			showLoadingPage(R.id.rank_loading);
		}
		// For example, with 30 rows listed, load-more asks for start 30 and count 10.
		int start = isRefresh?0:adapter.getCount();
		int count = 10;
		WalletApi.loadHotGames(context,start, count, new RankLoadCallback(this, isRefresh));
	}

    /**
     * DISPLAY, COMPLETED and INSTALLED redraw the whole list. Any other state updates only the row
     * tagged with the app's download URL, through the RankViewHolder stored under R.id.viewholder,
     * and apps with no visible row are skipped.
     */
    private DownloadManager.AppChangeListener createDownloadListener() {
        return new DownloadManager.AppChangeListener() {
            @Override
            public void onAppChanged(AppInfo app) {


                if (app.downloadStatus == DownloadState.DISPLAY.code || app.downloadStatus == DownloadState.COMPLETED.code ||app.downloadStatus == DownloadState.INSTALLED.code) {
                    adapter.notifyDataSetChanged();
                    return;
                }
                View view = listView.findViewWithTag(app.downloadUrl);
                if(view!=null){
                    ((RankViewHolder)view.getTag(R.id.viewholder)).updateState(app);
                }
            }
        };
    }
}
