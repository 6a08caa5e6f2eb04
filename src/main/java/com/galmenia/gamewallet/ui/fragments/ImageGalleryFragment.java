/*
 * Shows a full-screen image gallery. show() packs the URLs, the start page and the indicator flag
 * into a Bundle and adds a new instance to the holder's container; initViews reads them back,
 * builds one ImageView per URL and hands them to a pager. Images load only when the pager
 * instantiates their page, and the position is shown either by a dot indicator or by an "n /
 * total" text, never both.
 */
package com.galmenia.gamewallet.ui.fragments;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.galmenia.gamewallet.R;
import com.galmenia.gamewallet.callback.BaseFragment;
import com.galmenia.gamewallet.views.banner.GalleryIndicator;

import java.util.ArrayList;
import java.util.List;

public class ImageGalleryFragment extends BaseFragment {
    /**
     * These argument keys are shared by show() and initViews; both sides must use the same key for
     * each lookup to find its value.
     */
    static final String KEY_URLS = "IMAGE_KEY_URLS";
    static final String KEY_POSITION = "IMAGE_KEY_POSITION";
    static final String KEY_GALLERY_INDICATOR = "IMAGE_KEY_GALLERY_INDICATOR";

    /**
     * Display a image gallery.
     *
     * @param holder  The fragment holder for adding fragment
     * @param holdId  The id of holder the fragment will be added to
     * @param urls    Image urls to show in the gallery.
     * @param current Current page to show.
     * @param showIndicator Whether to show the gallery indicator instead of the page counter text.
     */
    public static void show(final BaseFragment holder, final int holdId,
            final String[] urls, final int current, final boolean showIndicator) {
        // A null or empty URL array adds no fragment, so the gallery never opens with zero pages.
        if (urls != null && urls.length > 0) {
            final Bundle data = new Bundle();
            data.putStringArray(KEY_URLS, urls);
            data.putInt(KEY_POSITION, current);
            data.putBoolean(KEY_GALLERY_INDICATOR, showIndicator);
            holder.addFragmentToContainer(new ImageGalleryFragment(), holdId, data,
                ImageGalleryFragment.class.getName(), ImageGalleryFragment.class.getName(), true, true);
        }
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.common_fullscreen_images_layout, null);

        initViews(v);
        return v;
    }

    private void initViews(final View v) {
        Bundle bundle = getArguments();
        // Without URLs, the view keeps its inflated layout and no pager adapter is set.
        final String[] urls = bundle.getStringArray(KEY_URLS);
        if (urls == null)
            return;

        // getInt returns 0 when the key is missing, so in that case the gallery starts on the
        // first page.
        int position = bundle.getInt(KEY_POSITION);

        ViewPager pager = (ViewPager) v.findViewById(R.id.pager_images);
        final List<View> views = new ArrayList<>();
        // Each view carries its URL as a tag and starts with the icon_default placeholder; the
        // adapter reads the tag later to load the real image.
        for (String url : urls) {
            ImageView image = new ImageView(getActivity());
            image.setTag(url);
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            image.setImageResource(R.drawable.icon_default);
            image.setOnClickListener(new GalleryImageClickListener(this));
            views.add(image);
        }

        final TextView counter = (TextView) v.findViewById(R.id.txt_indicator);
        GalleryIndicator gallery = (GalleryIndicator) v.findViewById(R.id.gallery_indicator);
        // The indicator and counter are set directly here so they show the start page even when no
        // page-selected callback arrives for it.
        gallery.setCount(urls.length);
        gallery.setSeletion(position);
        counter.setText(new StringBuilder().append(position + 1).append(" / ").append(urls.length).toString());

        pager.setOnPageChangeListener(new GalleryPageChangeListener(this, gallery, counter, urls));
        pager.setAdapter(new ImagePagerAdapter(views));
        pager.setCurrentItem(position);

        boolean showIndicator = bundle.getBoolean(KEY_GALLERY_INDICATOR);
        // Exactly one of the two position displays stays visible.
        gallery.setVisibility(showIndicator ? View.VISIBLE : View.GONE);
        counter.setVisibility(showIndicator ? View.GONE : View.VISIBLE);
    }

    /**
     * Serves the prebuilt views: each page's view is its own key, added when instantiated and
     * removed when destroyed, so a revisited page reuses the same view instead of a rebuilt one.
     */
    private static class ImagePagerAdapter extends PagerAdapter {
        public List<View> pageViews;

        public ImagePagerAdapter(List<View> views) {
            pageViews = views;
        }

        @Override public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(pageViews.get(position));
        }

        @Override public void finishUpdate(View container) {
        }

        @Override public int getCount() {
            return pageViews.size();
        }

        @Override public Object instantiateItem(View container, int position) {
            final ImageView view = (ImageView)pageViews.get(position);
            ((ViewPager) container).addView(view, 0);
            String url = (String) view.getTag();
            // Each instantiation calls displayImage again for the URL in the view's tag.
            ImageLoader.getInstance().displayImage(url, view);

            return pageViews.get(position);
        }

        @Override public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
