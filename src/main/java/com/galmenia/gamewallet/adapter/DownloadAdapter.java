/*
 * Fills list rows with downloadable apps from AppInfo items and reports taps on a row or its
 * delete icon to a DownloadActionListener. getView reuses a recycled row when one is given;
 * otherwise it inflates a new row, builds a DownloadViewHolder for it and wires one
 * DownloadClickListener to both the delete icon and the row body. The holder keeps the position it
 * was last bound to. The click listener reads that position back at tap time to fetch the item, so
 * setListener should run before the user can tap.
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

public class DownloadAdapter extends BaseListAdapter<AppInfo> {

    /**
     * Package-private so DownloadClickListener can read it at tap time. It stays null until
     * setListener gets a non-null value.
     */
    DownloadActionListener listener;

    public DownloadAdapter() {
        super();
    }


    /**
     * A null argument is ignored, so a listener that is already set cannot be cleared through this
     * method.
     */
    public void setListener(DownloadActionListener listener) {
        if (null != listener) {
            this.listener = listener;
        }
    }

    @SuppressLint("ViewTag")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        DownloadViewHolder holder;
        // Listeners are attached only when a row is first inflated. A recycled row keeps its
        // listener, which finds the current item through the holder's updated position.
        if (null == view) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_mydownload_item, null);
            holder = new DownloadViewHolder(view);
            // The holder is stored under the R.id.viewholder key so that the plain tag stays free
            // for the download URL set below.
            view.setTag(R.id.viewholder, holder);
            bindClickListeners(holder);
        } else {
            holder = (DownloadViewHolder) view.getTag(R.id.viewholder);
        }
        AppInfo appInfo = getItem(position);
        // This is overwritten on every bind, so the plain tag always holds the download URL of the
        // item the row shows now.
        view.setTag(appInfo.downloadUrl);
        holder.bind(appInfo, position);
        return view;
    }

    private void bindClickListeners(DownloadViewHolder holder) {
        DownloadClickListener clickListener = new DownloadClickListener(this, holder);
        holder.deleteView.setOnClickListener(clickListener);
        holder.itemLayout.setOnClickListener(clickListener);
    }

    public static class DownloadViewHolder {

        RelativeLayout itemLayout;
        ImageView iconView;
        TextView nameText;
        TextView sizeText;
        TextView downloadCountText;
        TextView briefText;
        AppInfoStateView stateView;
        ImageView deleteView;

        /**
         * Written by bind and read by DownloadClickListener to find the tapped item.
         */
        int position;

        public DownloadViewHolder(View root) {
            itemLayout = (RelativeLayout) root.findViewById(R.id.appinfo_item_view);
            iconView = (ImageView) root.findViewById(R.id.app_icon);
            nameText = (TextView) root.findViewById(R.id.app_name);
            downloadCountText = (TextView) root.findViewById(R.id.app_download_count);
            sizeText = (TextView) root.findViewById(R.id.app_sizeMb);
            briefText = (TextView) root.findViewById(R.id.app_brief);
            stateView = (AppInfoStateView) root.findViewById(R.id.appstate_view);
            deleteView = (ImageView) root.findViewById(R.id.iv_app_delete);
        }

        /**
         * Empty fields fall back to defaults: an empty downloadCount shows "0下载", and a sizeMb of
         * "12.5" shows "12.5MB". String concatenation turns a null appName into the text "null".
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
         * Touches only the state view, so a status change can be shown without rebinding the rest
         * of the row.
         */
        public void updateState(AppInfo appInfo) {
            stateView.applyAppInfo(appInfo);
        }
    }

    public interface DownloadActionListener {
        void onItemClick(AppInfo appInfo);

        void onDelete(AppInfo appInfo);
    }
}
