/*
 * Builds a recommendation feed from AppInfo items, where each row is either an app entry or a
 * category banner image, chosen by the item's type. Every row comes from one layout that holds
 * both sections; bind shows one section and hides the other. Taps on either section go through a
 * shared RecommendClickListener, which reads the holder's last bound position and hands that item
 * to the RecommendActionListener.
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
import com.galmenia.gamewallet.constants.AppConstants;
import com.galmenia.gamewallet.model.AppInfo;
import com.galmenia.gamewallet.util.ImageLoaderHelper;
import com.galmenia.gamewallet.views.downloadview.AppInfoStateView;

public class RecommendAdapter extends BaseListAdapter<AppInfo> {

    /**
     * Null until setListener gets a non-null value. RecommendClickListener calls it directly, so
     * it must be set before any row is tapped.
     */
    RecommendActionListener listener;

    public RecommendAdapter() {
        super();
    }


    /**
     * A null argument is ignored, so a listener that is already set cannot be cleared here.
     */
    public void setListener(RecommendActionListener listener) {
        if (null != listener) {
            this.listener = listener;
        }
    }

    /**
     * Reports a single view type, in line with getView, which inflates the same layout for every
     * item.
     */
    @Override
    public int getViewTypeCount() {
        return 1;
    }

    /**
     * A type of 1 gives AppConstants.VIEW_TYPE_ONE; any other type, such as 0 or 2, gives
     * VIEW_TYPE_TWO.
     */
    @Override
    public int getItemViewType(int position) {
        AppInfo appInfo = getItem(position);
        return appInfo.type == 1 ? AppConstants.VIEW_TYPE_ONE : AppConstants.VIEW_TYPE_TWO;
    }

    @SuppressLint("ViewTag")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        RecommendViewHolder holder;
        if (null == view) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_recommend_item, null);
            holder = new RecommendViewHolder(view);
            view.setTag(R.id.viewholder, holder);
            // One listener covers both the app section and the banner. Recycled rows keep it,
            // since it is tied to the holder.
            bindClickListeners(holder);
        } else {
            holder = (RecommendViewHolder) view.getTag(R.id.viewholder);
        }
        AppInfo appInfo = getItem(position);
        // The plain tag tracks the current item's download URL; the holder stays under
        // R.id.viewholder.
        view.setTag(appInfo.downloadUrl);
        holder.bind(appInfo, position);
        return view;
    }

    private void bindClickListeners(RecommendViewHolder holder) {
        RecommendClickListener clickListener = new RecommendClickListener(this, holder);
        holder.itemLayout.setOnClickListener(clickListener);
        holder.categoryLayout.setOnClickListener(clickListener);
    }

    public static class RecommendViewHolder {

        RelativeLayout itemLayout;
        ImageView iconView;
        TextView nameText;
        TextView sizeText;
        TextView downloadCountText;
        TextView briefText;
        AppInfoStateView stateView;
        RelativeLayout categoryLayout;
        ImageView categoryImage;

        /**
         * Set by bind; RecommendClickListener reads it to find the tapped item.
         */
        int position;


        public RecommendViewHolder(View root) {
            categoryLayout = (RelativeLayout) root.findViewById(R.id.category_item);
            categoryImage = (ImageView) root.findViewById(R.id.iv_category);
            itemLayout = (RelativeLayout) root.findViewById(R.id.appinfo_item_view);
            iconView = (ImageView) root.findViewById(R.id.app_icon);
            nameText = (TextView) root.findViewById(R.id.app_name);
            downloadCountText = (TextView) root.findViewById(R.id.app_download_count);
            sizeText = (TextView) root.findViewById(R.id.app_sizeMb);
            briefText = (TextView) root.findViewById(R.id.app_brief);
            stateView = (AppInfoStateView) root.findViewById(R.id.appstate_view);
        }

        public void bind(AppInfo appInfo, int position) {
            this.position = position;
            // Type 1 is an app entry, anything else is a category banner
            if (appInfo.type == 1) {
                // Both sections are switched on every bind because a recycled row may last have
                // shown the other one.
                itemLayout.setVisibility(View.VISIBLE);
                categoryLayout.setVisibility(View.GONE);

                ImageLoaderHelper.display(iconView, TextUtils.isEmpty(appInfo.iconUrl) ? "" : appInfo.iconUrl);
                nameText.setText("" + appInfo.appName);
                downloadCountText.setText((TextUtils.isEmpty(appInfo.downloadCount) ? "0" : appInfo.downloadCount) + "下载");
                sizeText.setText((TextUtils.isEmpty(appInfo.sizeMb) ? "0" : appInfo.sizeMb) + "MB");
                briefText.setText(TextUtils.isEmpty(appInfo.brief) ? "" : appInfo.brief);
                stateView.bindAppInfo(appInfo);
            } else {
                // A banner row uses only hotImage. The hidden app fields keep whatever the row
                // last showed.
                itemLayout.setVisibility(View.GONE);
                categoryLayout.setVisibility(View.VISIBLE);

                if ((appInfo != null) && !TextUtils.isEmpty(appInfo.hotImage)) {
                    // The callback resizes the banner to fit the loaded bitmap. An empty hotImage
                    // skips the load and clears the recycled row's picture.
                    ImageLoaderHelper.display(categoryImage, appInfo.hotImage, new RecommendBannerCallback(this));
                } else {
                    categoryImage.setImageDrawable(null);
                }
            }
        }

        /**
         * Refreshes only the state view and leaves the rest of the row as bound.
         */
        public void updateState(AppInfo appInfo) {
            stateView.applyAppInfo(appInfo);
        }
    }

    public interface RecommendActionListener {
        void onItemClick(AppInfo appInfo);
    }
}
