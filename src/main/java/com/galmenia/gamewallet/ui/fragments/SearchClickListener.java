/*
 * Handles clicks for the search screen's back, search, clear-history and clear-input views, chosen
 * by view id; unknown ids are ignored.
 */
package com.galmenia.gamewallet.ui.fragments;

import android.view.View;

import com.galmenia.gamewallet.R;
import com.galmenia.gamewallet.util.DialogFactory;

class SearchClickListener implements View.OnClickListener {
    final SearchFragment outer;

    SearchClickListener(final SearchFragment outer) {
        this.outer = outer;
    }

    @Override public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.iv_search_back:
                outer.popFragment();
                break;
            case R.id.iv_search_img: // search button
                // The text is trimmed, so input of only spaces reaches doSearch as empty and gets
                // the please-input toast instead of a search.
                String content = outer.searchInput.getText().toString().trim();
                outer.doSearch(v.getContext(), content);
                break;
            case R.id.clear_history:
                // Clearing goes through a confirm dialog. The history is wiped in
                // ClearHistoryCallback.onConfirm.
                DialogFactory.create2ButtonDialog(v.getContext(),
                    v.getResources().getDimensionPixelSize(R.dimen.dp240), "是否确认清空历史?", "",
                    "取消", "确认", false, new ClearHistoryCallback(this)).show();
                break;
            case R.id.iv_search_clear:
                // Only the input text is emptied; the saved history is not touched.
                outer.searchInput.setText("");
                break;
        }
    }
}
