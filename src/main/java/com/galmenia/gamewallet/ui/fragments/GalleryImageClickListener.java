/*
 * Tapping any gallery image calls popToFragment with the gallery's class name, the same name
 * show() passes to addFragmentToContainer.
 */
package com.galmenia.gamewallet.ui.fragments;

import android.view.View;

class GalleryImageClickListener implements View.OnClickListener {
    final ImageGalleryFragment outer;

    GalleryImageClickListener(ImageGalleryFragment outer) {
        this.outer = outer;
    }

    @Override public void onClick(View v) {
        outer.popToFragment(ImageGalleryFragment.class.getName());
    }
}
