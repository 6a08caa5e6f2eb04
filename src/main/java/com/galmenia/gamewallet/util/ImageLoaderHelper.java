package com.galmenia.gamewallet.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.c.a.b.c_2;
import com.c.a.b.d_2;
import com.c.a.b.e_2;
import com.galmenia.gamewallet.R;

public class ImageLoaderHelper {

	/**
	 * 100 * 1024 * 1024 = 104,857,600 bytes; the disk size below is 209,715,200 bytes.
	 */
	private static final int MEMORY_CACHE_SIZE = 100 * 1024 * 1024;
	private static final int DISK_CACHE_SIZE = 200 * 1024 * 1024;

	/**
	 * Set only by init; display() passes it as-is, so call init before displaying.
	 */
	private static c_2 displayOptions;

	/**
	 * Both calls go to the shared loader instance that init configured.
	 */
	public static void clearCache() {
		d_2.a().d();
		d_2.a().g();
	}

	public static void init(Context context) {
		displayOptions = new c_2.a_2()
				.b(R.drawable.icon_default)
				.c(R.drawable.icon_default)
				.d(R.drawable.icon_default)
				.a(Bitmap.Config.RGB_565)
				.b(true)
				.c(true ).d();
		// Half of each display dimension is passed below; for example 1080x1920 gives 540x960.
		int width=context.getResources().getDisplayMetrics().widthPixels;
		int height=context.getResources().getDisplayMetrics().heightPixels;

		e_2 config = new e_2.a_2(context)
				.a(new com.c.a.a.a.b.c()).a(com.c.a.b.a.g.FIFO)
				.c(100 * 1000000)// 1M * 100
				.a(new com.c.a.a.b.a.c(MEMORY_CACHE_SIZE))
				.e(DISK_CACHE_SIZE).a()
				.a(width/2, height/2).d(80).g(200)
				.b(4).a(displayOptions)
				.c();
		d_2.a().a(config);
		d_2.a().b(true);
	}

	/**
	 * The same default drawable is given to all three image slots. context is not read.
	 */
	private static c_2.a_2 buildOptions(Context context, int defaultResId) {
		return new c_2.a_2().b(true).d(true).c(defaultResId)
				.d(defaultResId).b(defaultResId);

	}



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
			com.c.a.b.f.a_2 listener) {
		displayWithDefaultAndListener(imageView, url, R.drawable.default_banner, listener);
	}


	private static void displayWithListener(ImageView imageView, String url,
                                            com.c.a.b.f.a_2 listener){
        // A view whose tag already holds this url is skipped, so a repeat call does not reload. A
        // null or empty url leaves the view unchanged.
        if (imageView != null && !TextUtils.isEmpty(url) &&
                !url.equals(imageView.getTag(R.id.image_url))) {
            // The tag is set before the load starts, so a second call with this url is skipped
            // even while the first is loading.
            imageView.setTag(R.id.image_url, url);
            d_2.a().a(url, imageView,
                    displayOptions, listener);
        }
	}
	
	private static void displayWithDefault(ImageView imageView, String url, int defaultResId) {
		// The url is loaded even when it equals the tag. A null or empty url shows the default
		// drawable.
		if (imageView != null && !TextUtils.isEmpty(url)) {
			if (url.equals(imageView.getTag(R.id.image_url))) {
				imageView.setTag(R.id.image_url, url);
			} else {
				imageView.setTag(R.id.image_url, url);

			}
			c_2 opt = buildOptions(imageView.getContext(), defaultResId)
					.b(true).d(true).d();
			d_2.a()
					.a(url, imageView, opt, null);
		} else if (imageView != null) {
			imageView.setImageResource(defaultResId);
		}
	}

	private static void displayWithDefaultAndListener(ImageView imageView,
                                                      String url, int defaultResId, com.c.a.b.f.a_2 listener) {

		// imageView is not passed to the loader call below; only the tag and the default drawable
		// touch the view.
		if (imageView != null && !TextUtils.isEmpty(url)) {
			if (url.equals(imageView.getTag(R.id.image_url))) {
				imageView.setTag(R.id.image_url, url);
			} else {
				imageView.setTag(R.id.image_url, url);
			}
			c_2 opt=buildOptions(imageView.getContext(), defaultResId).b(true)
					.d(true).d();
			d_2.a().a(url, opt, listener);
		} else if (imageView != null) {
			imageView.setImageResource(defaultResId);
		}
	}
}
