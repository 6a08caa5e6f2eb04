/*
 * Turns taps on a download row into DownloadActionListener calls, looking up the tapped item by
 * the holder's current position.
 */
package com.galmenia.gamewallet.adapter;

import android.view.View;

import com.galmenia.gamewallet.R;
import com.galmenia.gamewallet.model.AppInfo;

class DownloadClickListener implements View.OnClickListener {

    final DownloadAdapter adapter;
    private final DownloadAdapter.DownloadViewHolder holder;

    DownloadClickListener(DownloadAdapter adapter, DownloadAdapter.DownloadViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The position is read at tap time rather than when the listener is created, so a recycled
        // row reports the item it shows now.
        AppInfo appInfo = adapter.getItem(holder.position);
        // A body tap goes to onItemClick and a delete-icon tap goes to onDelete. Any other id, or
        // a missing listener, does nothing.
        switch (v.getId()) {
            case R.id.appinfo_item_view:
                if (null != adapter.listener) {
                    adapter.listener.onItemClick(appInfo);
                }
                break;

            case R.id.iv_app_delete:
                if (null != adapter.listener) {
                    adapter.listener.onDelete(appInfo);
                }
                break;


            default:
                break;
        }
    }
}
