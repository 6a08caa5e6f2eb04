/*
 * Receives the category list requested by CategoryFragment and fills that fragment's grid. A
 * non-empty reply hides the loading page, resizes the grid, replaces or appends the adapter items
 * and caches the list through PrefsCache. A null or empty reply goes to onFailure with the NO_DATA
 * message.
 */
package com.galmenia.gamewallet.category;

import android.content.Context;
import android.widget.LinearLayout;

import com.galmenia.gamewallet.R;
import com.galmenia.gamewallet.model.Banner2;
import com.galmenia.gamewallet.request.ResponseCallback;
import com.galmenia.gamewallet.request.ResultCode;
import com.galmenia.gamewallet.util.PrefsCache;
import com.galmenia.gamewallet.views.toast.ToastHelper;

import java.util.List;

class CategoryLoadCallback extends ResponseCallback<List<Banner2>> {
    final CategoryFragment fragment;
    private final boolean refresh;

    CategoryLoadCallback(CategoryFragment fragment, boolean refresh) {
        super();
        this.fragment = fragment;
        this.refresh = refresh;
    }

    @Override
    public void onSuccess(Context context, List<Banner2> banners) {
        if (banners == null || banners.size() <= 0) {
            onFailure(context, ResultCode.NO_DATA.message);
        } else {
            this.fragment.hideLoadingPage();
            // As on the offline path, for example 4 banners give (4+1)/2 = 2 rows, so the height
            // is 2 × dp176 + 1 pixels.
            this.fragment.gridView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (1.0f + (this.fragment.getResources().getDimension(R.dimen.dp176) * ((float) ((banners.size() + 1) / 2))))));
            // A refresh, or a reply that arrives while the grid is empty, replaces the items;
            // otherwise the reply is appended.
            if (this.refresh || this.fragment.adapter.getCount() == 0) {
                this.fragment.adapter.setItems(banners);
            } else {
                this.fragment.adapter.addItems(banners);
            }
            // The list is cached only after it has been shown.
            PrefsCache.saveCategoryObject(context, banners);
        }
    }

    @Override
    public void onFinish(Context context) {
    }

    @Override
    public void onFailure(Context context, String message) {
        // When the grid is empty, the message appears on the loading page; otherwise the message
        // is shown as a toast.
        if (this.fragment.adapter.getCount() == 0) {
            this.fragment.setLoadingMessage(message);
        } else {
            ToastHelper.showText(message);
        }
    }
}
