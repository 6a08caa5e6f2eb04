/*
 * Reports a tap on either section of a recommendation row as onItemClick, using the item at the
 * holder's current position.
 */
package com.galmenia.gamewallet.adapter;

import android.view.View;

import com.galmenia.gamewallet.model.AppInfo;

class RecommendClickListener implements View.OnClickListener {

    final RecommendAdapter adapter;
    private final RecommendAdapter.RecommendViewHolder holder;

    RecommendClickListener(RecommendAdapter adapter, RecommendAdapter.RecommendViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        AppInfo appInfo = adapter.getItem(holder.position);
        // Both the app section and the banner lead to this same call, and the adapter's listener
        // must already be set.
        adapter.listener.onItemClick(appInfo);
    }
}
