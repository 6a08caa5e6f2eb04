/*
 * Load listener for one category holder: a new load first puts the default banner into
 * holder.image, and a completed load replaces it with the bitmap. It writes through the holder,
 * not the view argument the loader passes.
 */
package com.galmenia.gamewallet.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.galmenia.gamewallet.R;

/**
 * Sets results on holder.image. onLoadingFailed changes nothing, so whatever onLoadingStarted set stays.
 */
class CategoryImageCallback implements ImageLoadingListener {
    
    final CategoryGridAdapter.CategoryViewHolder holder;
    
    CategoryImageCallback(CategoryGridAdapter.CategoryViewHolder holder){
    	this.holder = holder;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    	holder.image.setImageResource(R.drawable.default_banner);
    }

    @Override
    public void onLoadingFailed(String imageUri, View v, FailReason failReason) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View v, Bitmap bitmap) {
    	holder.image.setImageBitmap(bitmap);
    }

    /**
     * Cancellation also leaves the default banner showing.
     */
    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }
}
