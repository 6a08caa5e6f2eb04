/*
 * Lists the user's games from AppInfo items and attaches a tap handler to each row body, passing
 * it a GameActionListener set through setListener. getView inflates a new row or reuses one and
 * keeps its GameViewHolder under the R.id.viewholder tag. Only on first inflation does it attach a
 * MyGameClickListener built around that holder. The holder records the position it was last bound
 * to.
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

public class MyGameAdapter extends BaseListAdapter<AppInfo> {

    /**
     * Package-private, and null until setListener gets a non-null value.
     */
    GameActionListener listener;

    public MyGameAdapter() {
        super();
    }


    /**
     * A null argument is ignored, so this cannot clear a listener that is already set.
     */
    public void setListener(GameActionListener listener) {
        if (null != listener) {
            this.listener = listener;
        }
    }

    @SuppressLint("ViewTag")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        GameViewHolder holder;
        if (null == view) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_mygame_item, null);
            holder = new GameViewHolder(view);
            view.setTag(R.id.viewholder, holder);
            // Only newly inflated rows get a listener. A recycled row keeps the one it already
            // has, built around the same holder.
            bindClickListeners(holder);
        } else {
            holder = (GameViewHolder) view.getTag(R.id.viewholder);
        }
        AppInfo appInfo = getItem(position);
        // Replaced on every bind, so the plain tag tracks the download URL of the row's current
        // item. The holder is kept separately under R.id.viewholder.
        view.setTag(appInfo.downloadUrl);
        holder.bind(appInfo, position);
        return view;
    }

    private void bindClickListeners(GameViewHolder holder) {
        holder.itemLayout.setOnClickListener(new MyGameClickListener(this, holder));
    }

    public static class GameViewHolder {

        RelativeLayout itemLayout;
        ImageView iconView;
        TextView nameText;
        TextView sizeText;
        TextView downloadCountText;
        TextView briefText;
        AppInfoStateView stateView;

        int position;

        public GameViewHolder(View root) {
            itemLayout = (RelativeLayout) root.findViewById(R.id.appinfo_item_view);
            iconView = (ImageView) root.findViewById(R.id.app_icon);
            nameText = (TextView) root.findViewById(R.id.app_name);
            downloadCountText = (TextView) root.findViewById(R.id.app_download_count);
            sizeText = (TextView) root.findViewById(R.id.app_sizeMb);
            briefText = (TextView) root.findViewById(R.id.app_brief);
            stateView = (AppInfoStateView) root.findViewById(R.id.appstate_view);
        }

        /**
         * Empty fields fall back to defaults: an empty sizeMb shows "0MB" and an empty
         * downloadCount shows "0下载". A null appName shows as "null".
         */
        public void bind(AppInfo appInfo, int position) {
            this.position = position;
            ImageLoaderHelper.display(iconView, TextUtils.isEmpty(appInfo.iconUrl) ? "" : appInfo.iconUrl);
            nameText.setText("" + appInfo.appName);
            downloadCountText.setText((TextUtils.isEmpty(appInfo.downloadCount) ? "0" : appInfo.downloadCount) + "下载");
            sizeText.setText((TextUtils.isEmpty(appInfo.sizeMb) ? "0" : appInfo.sizeMb) + "MB");
            briefText.setText(TextUtils.isEmpty(appInfo.brief) ? "" : appInfo.brief);
            stateView.bindAppInfo(appInfo);
        }

        /**
         * Refreshes only the state view and leaves the other fields as last bound.
         */
        public void updateState(AppInfo appInfo) {
            stateView.applyAppInfo(appInfo);
        }
    }

    public interface GameActionListener {
        void onItemClick(AppInfo appInfo);
    }
}
