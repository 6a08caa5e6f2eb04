/*
 * Routes taps from download list rows: a row tap opens the app's detail page, and a delete tap
 * asks for confirmation in a two-button dialog whose confirm path is handled by
 * CancelDownloadListener.
 */
package com.galmenia.gamewallet.ui.fragments;

import android.view.View;

import com.galmenia.gamewallet.R;
import com.galmenia.gamewallet.adapter.DownloadAdapter;
import com.galmenia.gamewallet.model.AppInfo;
import com.galmenia.gamewallet.ui.FragmentNavigator;
import com.galmenia.gamewallet.util.DialogFactory;

class DownloadItemListener implements DownloadAdapter.DownloadActionListener {

    final MyDownloadFragment fragment;
    /**
     * Root view of the fragment, passed on so the cancel handler has a Context for the download
     * manager.
     */
    private final View            view;

    DownloadItemListener(MyDownloadFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void onItemClick(AppInfo info) {
        // A null item is ignored, so navigation only happens when there is app data to show.
        if (info != null)
            FragmentNavigator.showDetail(fragment, info);
    }

    @Override
    public void onDelete(AppInfo info) {
        // The dialog width comes from the dp240 dimension, and the dialog is shown right away.
        // Only CancelDownloadListener's confirm path changes anything.
        DialogFactory.create2ButtonDialog(
                fragment.getActivity(),
                fragment.getActivity().getResources().getDimensionPixelSize(R.dimen.dp240),
                "是否确认取消下载?",
                "",
                "取消",
                "确定",
                false,
                new CancelDownloadListener(this, view, info)).show();
    }
}
