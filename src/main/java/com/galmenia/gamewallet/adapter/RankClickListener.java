/*
 * Passes a tap on a ranked row to the rank adapter's listener as onAppClick, using the item at the
 * holder's current position.
 */
package com.galmenia.gamewallet.adapter;

import android.view.View;

import com.galmenia.gamewallet.model.AppInfo;

class RankClickListener implements View.OnClickListener {

    final RankAdapter adapter;
    private final RankAdapter.RankViewHolder holder;

    RankClickListener(RankAdapter adapter, RankAdapter.RankViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        AppInfo appInfo = adapter.getItem(holder.position);
        // A null item produces no call. The adapter's listener must already be set.
        if (appInfo != null) {
            adapter.listener.onAppClick(appInfo);
        }
    }
}
