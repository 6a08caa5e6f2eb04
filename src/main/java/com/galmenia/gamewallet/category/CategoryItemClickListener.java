/*
 * Handles taps on a category grid item: the Banner2 at that position opens its category detail
 * page through FragmentNavigator, with its id and name, and null items are ignored.
 */
package com.galmenia.gamewallet.category;

import android.view.View;
import android.widget.AdapterView;

import com.galmenia.gamewallet.model.Banner2;
import com.galmenia.gamewallet.ui.FragmentNavigator;

class CategoryItemClickListener implements AdapterView.OnItemClickListener {
    final CategoryFragment fragment;

    CategoryItemClickListener(CategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Banner2 banner = (Banner2) parent.getItemAtPosition(position);
        if (banner != null) {
            // banner.id is unboxed with intValue, so it must not be null.
            FragmentNavigator.showCategoryDetail(this.fragment, banner.id.intValue(), banner.name);
        }
    }
}
