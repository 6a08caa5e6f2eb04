/*
 * Shows a paged list of the games in one category, whose id and display name come from the
 * fragment arguments. Pages of 10 games are requested through WalletApi.loadGamesByType at these
 * points: 200 ms after the view is created, when the loading page is attached, on pull-to-refresh
 * and on load-more. The callback replaces or appends the adapter items and allows load-more only
 * while full pages arrive. While the fragment is resumed, a DownloadManager listener updates the
 * changed app's row, and taps on a row open that app's detail page.
 */
package com.galmenia.gamewallet.category;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.galmenia.gamewallet.R;
import com.galmenia.gamewallet.adapter.AppListAdapter;
import com.galmenia.gamewallet.adapter.AppListAdapter.AppListAdapterItemListener;
import com.galmenia.gamewallet.adapter.AppListAdapter.AppViewHolder;
import com.galmenia.gamewallet.download.DownloadManager;
import com.galmenia.gamewallet.download.DownloadManager.AppChangeListener;
import com.galmenia.gamewallet.download.WalletApi;
import com.galmenia.gamewallet.model.AppInfo;
import com.galmenia.gamewallet.model.DownloadState;
import com.galmenia.gamewallet.request.ResponseCallback;
import com.galmenia.gamewallet.request.ResultCode;
import com.galmenia.gamewallet.ui.FragmentNavigator;
import com.galmenia.gamewallet.callback.SlicedNoodlesFragment;
import com.galmenia.gamewallet.views.toast.ToastHelper;
import com.galmenia.gamewallet.views.xlistview.XListView;
import com.galmenia.gamewallet.views.xlistview.XListView.XListViewListener;

import java.util.List;

/**游戏分类Fragment
 */
public class CategoryDetailFragment extends SlicedNoodlesFragment{

    XListView categoryList;
    /**
     * Read from the "typeId" argument in onCreate and sent with every page request.
     */
    private int typeId;
    /**
     * Used as the action-bar title; if it is null or empty, a fixed fallback title is shown
     * instead.
     */
    private String typeName;
    AppListAdapter adapter;
    /**
     * Created in initViews, added in onResume and removed in onPause, so it updates rows only
     * while the fragment is resumed.
     */
    private DownloadManager.AppChangeListener downloadListener;
    private AppListAdapterItemListener adapterListener =new AppListAdapter.AppListAdapterItemListener(){

        @Override
        public void onAppClick(AppInfo app) {
            FragmentNavigator.showDetail(CategoryDetailFragment.this, app);
        }
    };
    /**
     * Pull-to-refresh reloads from offset 0, and load-more requests the page that follows the
     * items already listed.
     */
    private XListViewListener refreshListener = new XListViewListener(){

        @Override
        public void onRefresh(XListView xListView) {
            loadData(xListView.getContext(), true);
        }

        @Override
        public void onLoadMore(XListView xListView) {
            loadData(xListView.getContext(), false);
        }
    };
    /**
     * Rows whose item is null are ignored; any other row opens the detail page of its AppInfo.
     */
    private OnItemClickListener itemClickListener = new OnItemClickListener(){

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            AppInfo app = (AppInfo) parent.getItemAtPosition(position);
            if(app!=null){
                FragmentNavigator.showDetail(CategoryDetailFragment.this, app);
            }
        }
    };
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must not be null. If "typeId" is missing it reads as 0, and a missing
        // "typeName" reads as null.
        typeId = getArguments().getInt("typeId");
        typeName = getArguments().getString("typeName");
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container,
                                     Bundle savedInstanceState) {
        View root =inflater.inflate(R.layout.fragment_category_detail, null);
        initViews(root);
        return root;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        actionBar.setTitle(!TextUtils.isEmpty(typeName)?typeName:"分类详情");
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
        // Each attach of the loading page starts a new load from offset 0.
        loadData(context, true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is redrawn on resume and on pause, so it shows download states that changed
        // while the listener was not registered.
        DownloadManager.getInstance().addChangeListener(downloadListener);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onPause() {
        super.onPause();
        DownloadManager.getInstance().removeChangeListener(downloadListener);
        adapter.notifyDataSetChanged();
    }

    private void initViews(View root){
        downloadListener = createDownloadListener();
        categoryList = (XListView) root.findViewById(R.id.category_xlistview);
        categoryList.setOnItemClickListener(itemClickListener);
        categoryList.setXListViewListener(refreshListener);
        adapter = new AppListAdapter();
        categoryList.setAdapter(adapter);
        adapter.setItemListener(adapterListener);
    }

    /**
     *
     * @param context
     * @param isRefresh 是否下拉刷新
     */
    private void loadData(Context context, boolean isRefresh){
        // An empty adapter means nothing is listed yet, so the full loading page covers the list
        // area.
        if(adapter.getCount()==0){
            showLoadingPage(R.id.category_detail_loading);
        }
        // For example, with 20 items listed, load-more asks for start 20 and count 10; a refresh
        // always asks for start 0.
        int start = isRefresh?0:adapter.getCount();
        int count = 10;
        WalletApi.loadGamesByType(context,typeId,start, count, new ResponseCallback<List<AppInfo>>(){


            @Override
            public void onSuccess(Context context, List<AppInfo> data) {
                if(data!=null&&data.size()>0){
                    hideLoadingPage();
                    // A load-more reply is appended only when items already exist; a refresh, or
                    // any reply that arrives while the list is empty, replaces the items.
                    if(!isRefresh && adapter.getCount() !=0){
                        adapter.addItems(data);
                    }else{
                        adapter.setItems(data);
                    }

                } else {
                    // A null or empty page is handled as a failure with the NO_DATA message.
                    onFailure(context, ResultCode.NO_DATA.message);
                }
                // Load-more stays on when the reply was null or held 10 or more items. An empty
                // reply, or a page of 7, turns it off.
                categoryList.setPullLoadEnable(data==null||data.size()>=10);

            }

            @Override
            public void onFinish(Context context) {
                // Both indicators stop when the request ends, after onSuccess or onFailure.
                categoryList.stopRefresh();
                categoryList.stopLoadMore();

            }

            @Override
            public void onFailure(Context context, String message) {
                // When nothing is listed, the message appears on the loading page; otherwise the
                // list stays visible and the message is shown as a toast.
                if(adapter.getCount()==0){
                    setLoadingMessage(message);
                } else {
                    ToastHelper.showText(message);
                }
            }
        });
    }

    /**
     * DISPLAY, COMPLETED and INSTALLED redraw the whole list. Any other state updates only the row
     * view tagged with the app's download URL, through the AppViewHolder stored under
     * R.id.viewholder, and apps with no visible row are skipped.
     */
    private AppChangeListener createDownloadListener() {
        return new AppChangeListener() {
            @Override
            public void onAppChanged(AppInfo app) {


                if (app.downloadStatus == DownloadState.DISPLAY.code || app.downloadStatus == DownloadState.COMPLETED.code ||app.downloadStatus == DownloadState.INSTALLED.code) {
                    adapter.notifyDataSetChanged();
                    return;
                }
                View view = categoryList.findViewWithTag(app.downloadUrl);
                if(view!=null){
                    ((AppViewHolder)view.getTag(R.id.viewholder)).updateState(app);
                }
            }
        };
    }
}
