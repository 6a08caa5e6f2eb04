/*
 * List adapter for hot search words: each row shows a HotName's gameName in a TextView. Tapping
 * that text reports the HotName through HotWordClickListener to the registered
 * OnHotWordClickListener. Views are recycled through a holder stored as the view's tag.
 */
package com.galmenia.gamewallet.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galmenia.gamewallet.R;
import com.galmenia.gamewallet.model.HotName;

public class HotWordAdapter extends BaseListAdapter<HotName> {

	OnHotWordClickListener listener;

	public interface OnHotWordClickListener {
		public void onHotWordClick(HotName hotName);
	}

	/**
	 * A null listener is ignored, so once set it can't be cleared.
	 */
	public void setOnHotWordClickListener(OnHotWordClickListener listener) {
		if (listener != null) {
			this.listener = listener;
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.adapter_hotword, parent, false);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
			// Attached only when the view is inflated; bind updates holder.position on each reuse,
			// so the listener resolves the row shown at click time.
			bindClick(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.bind(getItem(position), position);
		return convertView;
	}

	private void bindClick(ViewHolder holder) {
		holder.text.setOnClickListener(new HotWordClickListener(this, holder));
	}

	static class ViewHolder {

		int position;

		TextView text;

		ViewHolder(View convertView) {
			text = (TextView) convertView.findViewById(R.id.tv_hotword);
		}

		void bind(HotName hotName, int position) {
			this.position = position;
			// A null or empty name shows as empty text.
			this.text.setText(TextUtils.isEmpty(hotName.gameName) ? ""
					: hotName.gameName);
		}
	}
}
