/*
 * List adapter for game rows. A row is inflated only when no view is offered for reuse, and its
 * AppViewHolder is stored under the R.id.viewholder tag. A recycled row gets the holder back from
 * that tag and is rebound with the AppInfo at the requested position. Binding fills the icon,
 * name, download count, size and brief, then hands the whole AppInfo to the row's
 * AppInfoStateView. A GameClickListener built with the adapter and the holder is attached once per
 * inflated row.
 */
package com.galmenia.gamewallet.adapter;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galmenia.gamewallet.R;
import com.galmenia.gamewallet.model.AppInfo;
import com.galmenia.gamewallet.util.ImageLoaderHelper;
import com.galmenia.gamewallet.views.downloadview.AppInfoStateView;

/**
 * Game list adapter. Row clicks go to the item listener with the AppInfo bound at that position.
 */
@SuppressLint("ViewTag")
public class AppListAdapter extends BaseListAdapter<AppInfo> {

	/**
	 * Package-private, so other classes in this package can reach it. It stays null until a
	 * non-null listener is passed to setItemListener.
	 */
	AppListAdapterItemListener listener;

	public interface AppListAdapterItemListener {
		public void onAppClick(AppInfo app);
	}

	/**
	 * Null is ignored, so a listener once set cannot be cleared.
	 */
	public void setItemListener(AppListAdapterItemListener listener) {
		if (listener != null) {
			this.listener = listener;
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AppViewHolder holder = null;
		if (convertView == null) {
			// Inflated with a null parent, so the layout params on the layout's root element are
			// not applied against the list.
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					 R.layout.adapter_appinfo_item, null);
			holder = new AppViewHolder(convertView);
			// The holder is kept under a keyed tag so that the plain tag can carry the download
			// URL.
			convertView.setTag(R.id.viewholder, holder);
			// The click listener is attached once per inflated row. It reads the holder's position
			// at click time, so recycled rows report their current item.
			bindClick(holder);
		} else {
			holder = (AppViewHolder) convertView.getTag(R.id.viewholder);
		}
		// The item must not be null, since its downloadUrl is read on the next line.
		AppInfo app = getItem(position);
		// Rewritten on every bind, so a recycled row never keeps the previous item's URL in its
		// plain tag.
		convertView.setTag(app.downloadUrl);
		holder.bind(app, position);

		return convertView;
	}

	private void bindClick(AppViewHolder holder) {
		holder.itemView.setOnClickListener(new GameClickListener(this, holder));
	}
	
	

	public static class AppViewHolder{

		/**
		 * The last bound position, updated on every bind so that it follows the row through
		 * recycling.
		 */
		int position;
		
		ImageView icon;
		TextView name;
		TextView downloadCount;
		TextView sizeMb;
		TextView brief;
		RelativeLayout itemView;
		
		AppInfoStateView stateView;

		public AppViewHolder(View convertView) {
			// The casts need these ids to resolve to these widget types in adapter_appinfo_item. A
			// missing id leaves its field null, and the first bind then fails on it.
			itemView = (RelativeLayout) convertView
					.findViewById(R.id.appinfo_item_view);
			icon  = (ImageView) convertView
					.findViewById(R.id.app_icon);
			name    = (TextView) convertView
					.findViewById(R.id.app_name);
			downloadCount   = (TextView) convertView
					.findViewById(R.id.app_download_count);
			sizeMb   = (TextView) convertView
					.findViewById(R.id.app_sizeMb);
			brief    = (TextView) convertView
					.findViewById(R.id.app_brief);
			stateView = (AppInfoStateView) convertView
					.findViewById(R.id.appstate_view);

		}

		
		public void bind(AppInfo app, int position) {
			
			// Stored for the click listener, which resolves the item only when clicked.
			this.position = position;
			
			ImageLoaderHelper.display(icon, app.iconUrl==null?"":app.iconUrl);
			name.setText(""+app.appName);
			// Missing values show as zero, e.g. an empty sizeMb renders "0MB".
			downloadCount.setText((TextUtils.isEmpty(app.downloadCount)?"0":app.downloadCount)+"下载");
			sizeMb.setText((TextUtils.isEmpty(app.sizeMb)?"0":app.sizeMb)+"MB");
			// Falls back to an empty string so that a recycled row never keeps the previous item's
			// brief.
			brief.setText(app.brief==null?"":app.brief);
			
			// Called on every bind, so a recycled row's state view always receives the newly bound
			// item.
			stateView.bindAppInfo(app);
		}
		
		
		/**
		 * Refreshes only the state view through applyAppInfo and leaves the text and icon as they
		 * were bound.
		 */
		public void updateState(AppInfo app) {
			stateView.applyAppInfo(app);
		}
		
	}
}
