/*
 * Runnable that, when run, looks up the category action-bar layout inside the root view it was
 * given and sets its background drawable; CategoryFragment posts it shortly after building its
 * views.
 */
package com.galmenia.gamewallet.category;

import android.view.View;
import android.widget.RelativeLayout;

import com.galmenia.gamewallet.R;

class CategoryBarRunnable implements Runnable {
    final CategoryFragment fragment;
    private final View view;

    CategoryBarRunnable(CategoryFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void run() {
        // The view with this id must be a RelativeLayout inside the given root, or the cast and
        // the next call fail.
        RelativeLayout layout = (RelativeLayout) this.view.findViewById(R.id.category_actionbar_layout);
        layout.setBackgroundResource(R.drawable.actionbar_bg);
    }
}
