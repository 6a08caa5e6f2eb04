/*
 * Takes one parsed page of AppInfo items and updates RecommendFragment: the adapter contents, the
 * loading page, the cache and the list view's load-more switch. Empty pages reuse onFailure's
 * display rule. onFinish then stops both list indicators after either outcome.
 */
package com.galmenia.gamewallet.ui.fragments;

import android.content.Context;

import com.galmenia.gamewallet.model.AppInfo;
import com.galmenia.gamewallet.request.ResponseCallback;
import com.galmenia.gamewallet.request.ResultCode;
import com.galmenia.gamewallet.util.PrefsCache;
import com.galmenia.gamewallet.views.toast.ToastHelper;

import java.util.List;

/**
 * Applies one page of recommend results for the given offset.
 */
class RecommendListCallback extends ResponseCallback<List<AppInfo>> {
    final RecommendFragment outer;

    /**
     * True for a pull-to-refresh. It forces replacing instead of appending.
     */
    private final boolean refresh;
    /**
     * The offset of the requested page. Here it only serves as the cache key.
     */
    private final int offset;

    RecommendListCallback(final RecommendFragment outer, final boolean refresh, final int offset) {
        this.outer = outer;
        this.refresh = refresh;
        this.offset = offset;
    }

    @Override public void onSuccess(final Context context, final List<AppInfo> result) {
        // Null or empty results go through onFailure with the NO_DATA message. That message lands
        // on the loading page when the list is empty, or in a toast otherwise.
        if (result == null || result.size() <= 0) {
            // After delegating, execution still reaches the hasNext line. A null result keeps
            // load-more on, while an empty list turns it off.
            onFailure(context, ResultCode.NO_DATA.message);
        } else {
            // Any non-empty page dismisses the loading page, whether it replaces the list or
            // extends it.
            outer.hideLoadingPage();
            // A refresh, or an empty adapter, replaces the items. Otherwise the page is appended.
            if (refresh || outer.adapter.getCount() == 0) {
                // With no items shown yet, a load-more page is treated like a first page.
                outer.adapter.setItems(result);
            } else {
                outer.adapter.addItems(result);
            }

            // Only non-empty pages are cached, keyed by offset.
            PrefsCache.saveRecommendObject(context, offset, result);
        }

        // Load-more stays on when a page has 10 or more items, or when the result is null. A page
        // of 7 items, or an empty list, turns it off.
        final boolean hasNext = result == null || result.size() >= 10;
        outer.listView.setPullLoadEnable(hasNext);
    }

    @Override public void onFailure(final Context context, final String errorMessage) {
        // Reached from the request layer and also from onSuccess for empty pages, so the message
        // is not always a network error.
        if (outer.adapter.getCount() == 0) {
            outer.setLoadingMessage(errorMessage);
        } else {
            ToastHelper.showText(errorMessage);
        }
    }

    /**
     * Both the refresh and load-more indicators stop once the reply has been delivered.
     */
    @Override public void onFinish(final Context context) {
        outer.listView.stopRefresh();
        outer.listView.stopLoadMore();
    }
}
