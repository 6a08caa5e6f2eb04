/*
 * Configures the Universal Image Loader singleton and offers display helpers for ImageViews. init
 * must run before any display call, because it initializes the loader and builds the shared
 * default options. The plain display path reuses those options and skips views already tagged with
 * the requested URL. The avatar, banner and listener paths build fresh options that use the given
 * drawable for loading, empty URLs and failures. Each path records the requested URL on the view
 * under R.id.image_url.
 */
package com.galmenia.gamewallet.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.galmenia.gamewallet.R;

public class ImageLoaderHelper {

	/**
	 * 100 * 1024 * 1024 = 104,857,600 bytes, the limit handed to the LRU memory cache.
	 */
	private static final int MEMORY_CACHE_SIZE = 100 * 1024 * 1024;
	/**
	 * 200 * 1024 * 1024 = 209,715,200 bytes, the disk cache size limit.
	 */
	private static final int DISK_CACHE_SIZE = 200 * 1024 * 1024;

	/**
	 * Default options shared by display(ImageView, String). They are null until init runs.
	 */
	private static DisplayImageOptions displayOptions;

	public static void clearCache() {
		ImageLoader.getInstance().clearMemoryCache();
		ImageLoader.getInstance().clearDiscCache();
	}

	public static void init(Context context) {
		// Uses one drawable for loading, empty URI and failure. RGB_565 stores 2 bytes per pixel,
		// half of ARGB_8888.
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.icon_default)
				.showImageForEmptyUri(R.drawable.icon_default)
				.showImageOnFail(R.drawable.icon_default)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.cacheInMemory(true)
				.cacheOnDisc(true ).build();
		// Half of each screen dimension caps the size of bitmaps kept in memory. For example, a
		// 1080x1920 screen caches decoded images at no more than 540x960.
		int width=context.getResources().getDisplayMetrics().widthPixels;
		int height=context.getResources().getDisplayMetrics().heightPixels;

		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
				.discCacheFileNameGenerator(new com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator()).tasksProcessingOrder(com.nostra13.universalimageloader.core.assist.QueueProcessingType.FIFO)
				.memoryCacheSize(100 * 1000000)// 1M * 100
				.memoryCache(new com.nostra13.universalimageloader.cache.memory.impl.LRULimitedMemoryCache(MEMORY_CACHE_SIZE))
				.discCacheSize(DISK_CACHE_SIZE).denyCacheImageMultipleSizesInMemory()
				.memoryCacheExtraOptions(width/2, height/2).memoryCacheSizePercentage(80).discCacheFileCount(200)
				.threadPriority(4).defaultDisplayImageOptions(displayOptions)
				.build();
		ImageLoader.getInstance().init(config);
		ImageLoader.getInstance().handleSlowNetwork(true);
	}

	/**
	 * Returns the builder unbuilt so callers can add further options before calling build().
	 */
	private static DisplayImageOptions.Builder buildOptions(Context context, int defaultResId) {
		return new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).showImageForEmptyUri(defaultResId)
				.showImageOnFail(defaultResId).showImageOnLoading(defaultResId);

	}



	/**
	 * Uses the shared init options and passes no listener.
	 */
	public static void display(ImageView imageView, String url) {

		displayWithListener(imageView, url, null);
	}

	public static void displayAvatar(ImageView imageView, String url) {
		displayWithDefault(imageView, url, R.drawable.account_user_default);
	}

	public static void displayBanner(ImageView imageView, String url) {
		displayWithDefault(imageView, url, R.drawable.default_banner);
	}

	public static void display(ImageView imageView, String url,
			com.nostra13.universalimageloader.core.listener.ImageLoadingListener listener) {
		// This overload falls back to the banner drawable and goes through the fresh-options
		// listener path, not the shared options.
		displayWithDefaultAndListener(imageView, url, R.drawable.default_banner, listener);
	}


	private static void displayWithListener(ImageView imageView, String url,
                                            com.nostra13.universalimageloader.core.listener.ImageLoadingListener listener){
        // A null view or an empty URL leaves the view untouched. A view whose tag already equals
        // the URL is not reloaded, so rebinding a recycled row to the same image does not restart
        // its load.
        if (imageView != null && !TextUtils.isEmpty(url) &&
                !url.equals(imageView.getTag(R.id.image_url))) {
            imageView.setTag(R.id.image_url, url);
            ImageLoader.getInstance().displayImage(url, imageView,
                    displayOptions, listener);
        }
	}
	
	private static void displayWithDefault(ImageView imageView, String url, int defaultResId) {
		if (imageView != null && !TextUtils.isEmpty(url)) {
			if (url.equals(imageView.getTag(R.id.image_url))) {
				imageView.setTag(R.id.image_url, url);
			} else {
				imageView.setTag(R.id.image_url, url);

			}
			// Options are built per call. Unlike displayWithListener, this path starts a load even
			// when the tag already matches.
			DisplayImageOptions opt = buildOptions(imageView.getContext(), defaultResId)
					.cacheInMemory(true).cacheOnDisk(true).build();
			ImageLoader.getInstance()
					.displayImage(url, imageView, opt, null);
		} else if (imageView != null) {
			// With no URL, the default drawable is set directly and the loader is not involved.
			imageView.setImageResource(defaultResId);
		}
	}

	private static void displayWithDefaultAndListener(ImageView imageView,
                                                      String url, int defaultResId, com.nostra13.universalimageloader.core.listener.ImageLoadingListener listener) {

		// The loader shows the image in imageView and reports to the listener as well.
		if (imageView != null && !TextUtils.isEmpty(url)) {
			if (url.equals(imageView.getTag(R.id.image_url))) {
				imageView.setTag(R.id.image_url, url);
			} else {
				imageView.setTag(R.id.image_url, url);
			}
			DisplayImageOptions opt=buildOptions(imageView.getContext(), defaultResId).cacheInMemory(true)
					.cacheOnDisk(true).build();
			ImageLoader.getInstance().displayImage(url, imageView, opt, listener);
		} else if (imageView != null) {
			imageView.setImageResource(defaultResId);
		}
	}
}
