/*
 * Download-change listener for CategoryFragment. On each app change it reads DownloadManager's
 * downloading list and shows the list's size on the download badge, hiding the badge when the list
 * is null or empty.
 */
package com.galmenia.gamewallet.category;

import android.view.View;

import com.galmenia.gamewallet.download.DownloadManager;
import com.galmenia.gamewallet.model.AppInfo;

import java.util.List;

class CategoryDownloadListener implements DownloadManager.AppChangeListener {
    final CategoryFragment fragment;

    CategoryDownloadListener(CategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAppChanged(AppInfo app) {
        // The fragment's downloadListener field holds this instance, so every change registers it
        // with DownloadManager again.
        DownloadManager.getInstance().addChangeListener(this.fragment.downloadListener);
        List<AppInfo> lists = DownloadManager.getInstance().getDownloadingList();
        if (lists == null) {
            this.fragment.downloadCountView.setVisibility(View.GONE);
        }else if(lists.size()>0){
            this.fragment.downloadCountView.setVisibility(View.VISIBLE);
            // For example, three running downloads show "3" on the badge.
            this.fragment.downloadCountView.setText(lists.size()+"");
        }else{
            this.fragment.downloadCountView.setVisibility(View.GONE);
        }
    }
}
