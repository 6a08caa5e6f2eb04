/*
 * Forwards an arrow tap to the CommonProblemAdapter's group listener, using the holder's position
 * at click time so recycled views report the row they currently show.
 */
package com.galmenia.gamewallet.adapter;

import android.view.View;

class GroupClickListener implements View.OnClickListener {

	final CommonProblemAdapter adapter;
	private final CommonProblemAdapter.GroupViewHolder holder;

	GroupClickListener(CommonProblemAdapter adapter, CommonProblemAdapter.GroupViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}
	
	@Override
	public void onClick(View v) {
		if (adapter.listener != null) {
			adapter.listener.onGroupClick(holder.position);
		}
	}

}
