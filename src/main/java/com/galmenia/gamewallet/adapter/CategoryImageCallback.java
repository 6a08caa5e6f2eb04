package com.galmenia.gamewallet.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.c.a.b.a.FailReason;
import com.c.a.b.f.ImageLoadingListener;
import com.galmenia.gamewallet.R;

/**
 * Sets results on holder.image. onLoadingFailed changes nothing, so whatever a set stays.
 */
class CategoryImageCallback implements ImageLoadingListener {
    
    final CategoryGridAdapter.CategoryViewHolder holder;
    
    CategoryImageCallback(CategoryGridAdapter.CategoryViewHolder holder){
    	this.holder = holder;
    }

    @Override
    public void a(String imageUri, View view) {
    	holder.image.setImageResource(R.drawable.default_banner);
    }

    @Override
    public void onLoadingFailed(String imageUri, View v, FailReason failReason) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View v, Bitmap bitmap) {
    	holder.image.setImageBitmap(bitmap);
    }

    @Override
    public void b(String imageUri, View view) {
    }
}
