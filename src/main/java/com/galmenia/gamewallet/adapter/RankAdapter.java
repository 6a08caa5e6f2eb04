/*
 * Shows a ranked list of apps from AppInfo items, with a medal image for the top three positions
 * and a number for the rest. getView inflates a new row or reuses one, stores its RankViewHolder
 * under the R.id.viewholder tag and attaches a RankClickListener to the body of each new row. Taps
 * go to an AppListAdapter.AppListAdapterItemListener through the listener field, which
 * setRankListener must fill before any row is tapped.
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

@SuppressLint("ViewTag")
public class RankAdapter extends BaseListAdapter<AppInfo> {

    /**
     * Read directly by RankClickListener at tap time. It is null until setRankListener receives a
     * non-null value.
     */
    AppListAdapter.AppListAdapterItemListener listener;

    /**
     * A null argument is ignored, so an existing listener stays in place.
     */
    public void setRankListener(AppListAdapter.AppListAdapterItemListener listener) {
        if (null != listener) {
            this.listener = listener;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        RankViewHolder holder;
        if (null == view) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_rank_item, null);
            holder = new RankViewHolder(view);
            view.setTag(R.id.viewholder, holder);
            // Only new rows get a listener. Recycled rows keep theirs, which is tied to the same
            // holder.
            bindClickListener(holder);
        } else {
            holder = (RankViewHolder) view.getTag(R.id.viewholder);
        }
        AppInfo appInfo = getItem(position);
        // The plain tag tracks the current item's download URL, while the holder uses the keyed
        // tag.
        view.setTag(appInfo.downloadUrl);
        holder.bind(appInfo, position);
        return view;
    }

    private void bindClickListener(RankViewHolder holder) {
        holder.itemLayout.setOnClickListener(new RankClickListener(this, holder));
    }

    public static class RankViewHolder {
        RelativeLayout itemLayout;
        ImageView iconView;
        TextView nameText;
        TextView sizeText;
        TextView downloadCountText;
        TextView briefText;
        TextView rankText;
        ImageView rankImage;
        AppInfoStateView stateView;

        /**
         * Drives both the rank badge chosen in bind and the item lookup in RankClickListener.
         */
        int position;

        public RankViewHolder(View root) {
            itemLayout = (RelativeLayout) root.findViewById(R.id.appinfo_item_view);
            iconView = (ImageView) root.findViewById(R.id.app_icon);
            nameText = (TextView) root.findViewById(R.id.app_name);
            downloadCountText = (TextView) root.findViewById(R.id.app_download_count);
            sizeText = (TextView) root.findViewById(R.id.app_sizeMb);
            briefText = (TextView) root.findViewById(R.id.app_brief);
            stateView = (AppInfoStateView) root.findViewById(R.id.appstate_view);
            rankText = (TextView) root.findViewById(R.id.tv_rank);
            rankImage = (ImageView) root.findViewById(R.id.iv_rank);
        }

        public void bind(AppInfo appInfo, int position) {
            this.position = position;
            // The first three places show a medal image instead of the number
            if (position < 3) {
                // Both views are switched every time because a recycled row may last have shown
                // the other one.
                rankText.setVisibility(View.GONE);
                rankImage.setVisibility(View.VISIBLE);

                // Position 0 gets rank_1, position 1 gets rank_2, and position 2 falls through to
                // rank_3.
                if (position == 0) {
                    rankImage.setImageResource(R.drawable.rank_1);
                } else if (position == 1) {
                    rankImage.setImageResource(R.drawable.rank_2);
                } else {
                    rankImage.setImageResource(R.drawable.rank_3);
                }
            } else {
                rankText.setVisibility(View.VISIBLE);
                rankImage.setVisibility(View.GONE);
                // The addition runs before the string concatenation, so position 3 shows "4" and
                // position 9 shows "10".
                rankText.setText(position + 1 + "");
            }
            ImageLoaderHelper.display(iconView, TextUtils.isEmpty(appInfo.iconUrl) ? "" : appInfo.iconUrl);
            nameText.setText("" + appInfo.appName);
            downloadCountText.setText((TextUtils.isEmpty(appInfo.downloadCount) ? "0" : appInfo.downloadCount) + "下载");
            sizeText.setText((TextUtils.isEmpty(appInfo.sizeMb) ? "0" : appInfo.sizeMb) + "MB");
            briefText.setText(TextUtils.isEmpty(appInfo.brief) ? "" : appInfo.brief);
            stateView.bindAppInfo(appInfo);
        }

        /**
         * Updates only the state view and leaves the rank, icon and text as they are.
         */
        public void updateState(AppInfo appInfo) {
            stateView.applyAppInfo(appInfo);
        }
    }


}
