/*
 * Shows TransactionRecord items as rows with a date, a title, an optional charge amount and a coin
 * amount. getView inflates a new row or reuses one and keeps its IeRecordViewHolder under the
 * R.id.viewholder tag. bind picks one of three layouts based on which record fields are set, then
 * colours the coin amount by its sign. No click handling is attached.
 */
package com.galmenia.gamewallet.adapter;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galmenia.gamewallet.R;
import com.galmenia.gamewallet.model.TransactionRecord;

@SuppressLint("ViewTag")
public class IeRecordAdapter extends BaseListAdapter<TransactionRecord> {

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        IeRecordViewHolder holder;
        if (null == view) {
            // Passing the parent with attachToRoot false applies the parent's layout params
            // without adding the row; the ListView adds the row itself.
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_ie_charge, parent, false);
            holder = new IeRecordViewHolder(view);
            view.setTag(R.id.viewholder, holder);
        } else {
            holder = (IeRecordViewHolder) view.getTag(R.id.viewholder);
        }
        TransactionRecord transactionRecord = getItem(position);
        holder.bind(transactionRecord, position);
        return view;
    }

    public static class IeRecordViewHolder {

        LinearLayout itemLayout;
        TextView dateText;
        TextView gameNameText;
        TextView chargeMoneyText;
        TextView returnMoneyText;

        /**
         * Set on each bind; nothing in this file reads it.
         */
        int position;

        public IeRecordViewHolder(View root) {
            itemLayout = (LinearLayout) root.findViewById(R.id.wallet_ie_item_layout);
            dateText = (TextView) root.findViewById(R.id.wallet_date);
            gameNameText = (TextView) root.findViewById(R.id.wallet_ie_game_name);
            chargeMoneyText = (TextView) root.findViewById(R.id.wallet_ie_charge_money);
            returnMoneyText = (TextView) root.findViewById(R.id.wallet_ie_return_money);
        }

        public void bind(TransactionRecord record, int position) {
            this.position = position;
            // Which fields the record carries decides how the row is laid out
            if (null != record.type) {
                // For a record with type set, the charge column is hidden, the date comes from
                // createdAt and the title slot shows the type string.
                if (null != chargeMoneyText) {
                    chargeMoneyText.setVisibility(View.GONE);
                }
                dateText.setText(TextUtils.isEmpty(record.createdAt) ? "" : record.createdAt);
                gameNameText.setText(TextUtils.isEmpty(record.type) ? "" : record.type);
                returnMoneyText.setText(TextUtils.isEmpty(record.coin) ? "0" : record.coin);
            } else if (null != record.money) {
                dateText.setText(TextUtils.isEmpty(record.date) ? "" : record.date);
                gameNameText.setText(TextUtils.isEmpty(record.name) ? "" : record.name);
                chargeMoneyText.setVisibility(View.VISIBLE);
                chargeMoneyText.setText(TextUtils.isEmpty(record.money) ? "" : record.money);
                returnMoneyText.setText(TextUtils.isEmpty(record.coin) ? "0" : record.coin);
            } else {
                // When neither type nor money is set, the charge column is hidden and the title
                // slot shows phone.
                if (null != chargeMoneyText) {
                    chargeMoneyText.setVisibility(View.GONE);
                }
                dateText.setText(TextUtils.isEmpty(record.date) ? "" : record.date);
                gameNameText.setText(TextUtils.isEmpty(record.phone) ? "" : record.phone);
                returnMoneyText.setText(TextUtils.isEmpty(record.coin) ? "0" : record.coin);
            }

            // The coin text, which defaults to "0" when empty, is parsed as a float, so coin must
            // hold a number. A value of "-3.5" turns red, while "0" and "12" turn yellow. Both
            // branches set a colour because the row may be reused.
            if (Float.valueOf(returnMoneyText.getText().toString()) < 0) {
                returnMoneyText.setTextColor(itemLayout.getContext().getResources().getColor(R.color.main_red_color));
            } else {
                returnMoneyText.setTextColor(itemLayout.getContext().getResources().getColor(R.color.main_yellow_color));
            }
        }
    }
}
