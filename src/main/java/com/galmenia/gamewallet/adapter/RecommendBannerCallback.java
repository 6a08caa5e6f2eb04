/*
 * Universal Image Loader listener for one RecommendAdapter banner. It puts a placeholder into the
 * holder's categoryImage when loading starts. When the bitmap arrives, it gives the view new
 * layout params from the screen width and the bitmap's aspect ratio, then sets the image. The
 * failure and cancellation hooks do nothing here.
 */
package com.galmenia.gamewallet.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.RelativeLayout;

import com.galmenia.gamewallet.R;
import com.galmenia.gamewallet.util.AppUtils;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Image-load callback for a recommend banner. It keeps the holder whose image it sets and resizes.
 */
class RecommendBannerCallback implements ImageLoadingListener {

    /**
     * Every callback acts on this holder's categoryImage rather than on the view argument it
     * receives.
     */
    final RecommendAdapter.RecommendViewHolder holder;

    RecommendBannerCallback(RecommendAdapter.RecommendViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        // Puts default_banner into the category image.
        holder.categoryImage.setImageResource(R.drawable.default_banner);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        // Scale the banner to the screen width, keeping its aspect ratio
        int screenWidth = AppUtils.getScreenWidth(holder.categoryImage.getContext());
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Example: a 1080 screen and a 720×360 bitmap give 1080*360/720 = 540. Multiplying before
        // dividing keeps integer division from losing precision.
        int newHeight = screenWidth * height / width;
        // The params type requires categoryImage's parent to be a RelativeLayout. Any rules or
        // margins the view had are replaced by plain width and height.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(screenWidth, newHeight);
        holder.categoryImage.setLayoutParams(layoutParams);
        holder.categoryImage.setImageBitmap(bitmap);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {

    }
}
