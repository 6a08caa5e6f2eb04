/*
 * Shows TransactionRecord items as read-only rows of date, nickname, coin amount and status.
 * getView inflates a row the first time and keeps its WxRecordViewHolder under the R.id.viewholder
 * tag. It rebinds every field on each call, so recycled rows never keep stale text.
 */
package com.galmenia.gamewallet.adapter;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galmenia.gamewallet.R;
import com.galmenia.gamewallet.model.TransactionRecord;

@SuppressLint("ViewTag")
public class WxRecordAdapter extends BaseListAdapter<TransactionRecord> {

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        WxRecordViewHolder holder;
        if (null == view) {
            // Passing the parent with attachToRoot false keeps the parent's layout params and
            // leaves adding the row to the list.
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_wx_getmoney_history_adapter, parent, false);
            holder = new WxRecordViewHolder(view);
            view.setTag(R.id.viewholder, holder);
        } else {
            holder = (WxRecordViewHolder) view.getTag(R.id.viewholder);
        }
        TransactionRecord transactionRecord = getItem(position);
        holder.bind(transactionRecord, position);
        return view;
    }

    public static class WxRecordViewHolder {

        TextView dateText;
        TextView nameText;
        TextView coinText;
        TextView statusText;

        public WxRecordViewHolder(View root) {
            dateText = (TextView) root.findViewById(R.id.wallet_wx_date);
            nameText = (TextView) root.findViewById(R.id.wallet_wx_name);
            coinText = (TextView) root.findViewById(R.id.wallet_wx_coin);
            statusText = (TextView) root.findViewById(R.id.wallet_wx_status);
        }

        /**
         * Every field falls back to a default when empty, so an empty coin shows "0元" and a coin
         * of "25" shows "25元".
         */
        public void bind(TransactionRecord record, int position) {
            dateText.setText(TextUtils.isEmpty(record.date) ? "" : record.date);
            nameText.setText(TextUtils.isEmpty(record.nickname) ? "" : record.nickname);
            coinText.setText((TextUtils.isEmpty(record.coin) ? "0" : record.coin) + "元");
            statusText.setText(TextUtils.isEmpty(record.status) ? "" : record.status);
        }
    }
}
