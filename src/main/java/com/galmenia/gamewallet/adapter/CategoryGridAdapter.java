/*
 * Grid adapter that shows each Banner2's bgImage. getView recycles rows through a
 * CategoryViewHolder kept under the R.id.viewholder tag. bind hands the holder's ImageView and the
 * image URL to ImageLoaderHelper, together with a CategoryImageCallback bound to that holder.
 */
package com.galmenia.gamewallet.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.galmenia.gamewallet.R;
import com.galmenia.gamewallet.model.Banner2;
import com.galmenia.gamewallet.util.ImageLoaderHelper;

public class CategoryGridAdapter extends BaseListAdapter<Banner2> {

	@SuppressLint("ViewTag")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CategoryViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.adapter_category, parent, false);
			holder = new CategoryViewHolder(convertView);
			// Stored under a keyed tag, so the view's plain tag stays free for other use.
			convertView.setTag(R.id.viewholder, holder);
		} else {
			holder = (CategoryViewHolder) convertView.getTag(R.id.viewholder);
		}
		Banner2 banner2 = getItem(position);
		holder.bind(banner2, position);
		return convertView;
	}

	/**
	 * One holder per inflated view, reused with it when the grid recycles rows.
	 */
	static class CategoryViewHolder {

		int position;
		ImageView image;

		public CategoryViewHolder(View convertView) {
			image = (ImageView) convertView.findViewById(R.id.type_bg);

		}

		public void bind(Banner2 banner2, int position) {

			this.position = position;            
			// The loader shows the image in this holder's ImageView; CategoryImageCallback writes
			// to it as well.
			ImageLoaderHelper.display(
					image, banner2.bgImage, new CategoryImageCallback(this));
		}

	}

}
