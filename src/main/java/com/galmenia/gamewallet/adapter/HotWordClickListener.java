/*
 * Reports a tapped hot word to HotWordAdapter's listener, looking it up by the holder's current
 * position; past the end getItem returns null, which is passed on as is.
 */
package com.galmenia.gamewallet.adapter;

import android.view.View;

import com.galmenia.gamewallet.model.HotName;

class HotWordClickListener implements View.OnClickListener {

	final HotWordAdapter adapter;
	private final HotWordAdapter.ViewHolder holder;

	HotWordClickListener(HotWordAdapter adapter, HotWordAdapter.ViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		HotName hotName = adapter.getItem(holder.position);
		if (adapter.listener != null) {
			adapter.listener.onHotWordClick(hotName);
		}
	}

}
