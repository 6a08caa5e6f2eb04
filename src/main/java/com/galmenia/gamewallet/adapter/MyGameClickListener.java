/*
 * Click listener for a MyGameAdapter row. It resolves the row's current AppInfo through the
 * adapter and the holder, then forwards it to the adapter's item listener.
 */
package com.galmenia.gamewallet.adapter;

import android.view.View;

import com.galmenia.gamewallet.R;
import com.galmenia.gamewallet.model.AppInfo;

/**
 * Handles row clicks only. Any other view id is ignored.
 */
class MyGameClickListener implements View.OnClickListener {

    /**
     * Read twice on each click: once for getItem and once for its listener field.
     */
    final MyGameAdapter adapter;
    private final MyGameAdapter.GameViewHolder holder;

    MyGameClickListener(MyGameAdapter adapter, MyGameAdapter.GameViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Looked up at click time from the holder's current position. The click is dropped while
        // no listener is set.
        AppInfo appInfo = adapter.getItem(holder.position);
        // The item is looked up before this id check, so holder.position must be in range even for
        // a click that is then ignored.
        switch (v.getId()) {
            case R.id.appinfo_item_view:
                if (null != adapter.listener) {
                    adapter.listener.onItemClick(appInfo);
                }
                break;

            default:
                break;
        }
    }
}
