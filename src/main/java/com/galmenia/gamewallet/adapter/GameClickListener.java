/*
 * Click handler for an AppListAdapter row: it looks up the app at the holder's current position
 * and reports it to the adapter's listener. When there is no app at that position, nothing
 * happens.
 */
package com.galmenia.gamewallet.adapter;

import android.view.View;

import com.galmenia.gamewallet.model.AppInfo;

class GameClickListener implements View.OnClickListener {

	final AppListAdapter adapter;
	private final AppListAdapter.AppViewHolder holder;

	GameClickListener(AppListAdapter adapter, AppListAdapter.AppViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}
	
	@Override
	public void onClick(View v) {
		AppInfo app = adapter.getItem(holder.position);
		if (app == null) {
			return;
		}

		if (adapter.listener != null) {
			adapter.listener.onAppClick(app);
		}
	}

}
