/*
 * Builds the app detail page for the AppInfo taken from the fragment's serialized params in
 * onCreate, which must run before createContentView because initViews reads app throughout.
 * createContentView inflates the layout, adds a download button to the action bar and calls
 * initViews, which fills the text fields, sizes the screenshot strip from the screen width, adds
 * one thumbnail per non-empty URL and wires the scroll, tab and toggle listeners.
 * updatePerspective offsets thumbnails by their distance from the screen centre and runs on each
 * strip scroll plus once after a 100 ms delay. The download controller is attached in onResume and
 * detached in onPause.
 */
package com.galmenia.gamewallet.ui.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galmenia.gamewallet.R;
import com.galmenia.gamewallet.model.AppInfo;
import com.galmenia.gamewallet.callback.SlicedNoodlesFragment;
import com.galmenia.gamewallet.util.AppUtils;
import com.galmenia.gamewallet.util.ImageLoaderHelper;
import com.galmenia.gamewallet.views.actionbar.NormalActionBar;
import com.galmenia.gamewallet.views.downloadview.DetailDownloadButtonController;
import com.galmenia.gamewallet.views.scrollview.MyHorizontalScrollView;
import com.galmenia.gamewallet.views.scrollview.StickyScrollView;

import java.util.ArrayList;
import java.util.List;

public class DetailFragment extends SlicedNoodlesFragment {
	/**
	 * Package-visible so StickyScrollListener can restyle the bar, swap the button icon and read
	 * screenWidth, app and imageListLayout while the page scrolls.
	 */
	NormalActionBar detailActionBar;
	ImageView downloadButton;
    int screenWidth;
	private int imageWidth;
	AppInfo app;
	private LinearLayout middleLayout;
	private MyHorizontalScrollView imageScrollView;
	private DetailDownloadButtonController downloadController;
	LinearLayout imageListLayout;

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Every later step reads app, so a missing or non-AppInfo param fails here or in
		// initViews.
		app = (AppInfo) getSerializableParams();
	}

	@Override
	protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View contentView = inflater.inflate(R.layout.fragment_detail, null);
		// All layout sizes below derive from the screen width.
		screenWidth = AppUtils.getScreenWidth(contentView.getContext());
		detailActionBar = (NormalActionBar) contentView.findViewById(R.id.action_bar);
		// The download button is built in code as a 65 dp square with 4 dp bottom padding; its
		// transparent icon matches the detail style applied just below.
		downloadButton = new ImageView(contentView.getContext());
		downloadButton.setId(R.id.my_download);
		int buttonSize = getResources().getDimensionPixelSize(R.dimen.dp65);
		RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(buttonSize, buttonSize);
		int padding = getResources().getDimensionPixelSize(R.dimen.dp4);
		downloadButton.setPadding(0, 0, 0, padding);
		downloadButton.setLayoutParams(rp);
		downloadButton.setImageResource(R.drawable.iv_actionbar_download_tran);
		downloadButton.setOnClickListener(new DetailDownloadClickListener(DetailFragment.this));
		detailActionBar.addAction(downloadButton);
		// Detail style with an empty title is the unscrolled look; StickyScrollListener restores
		// this same pair when the page scrolls back up.
		detailActionBar.applyDetailStyle();
		detailActionBar.setTitle("");
		imageListLayout = (LinearLayout) contentView.findViewById(R.id.image_list_layout);
		initViews(contentView);
		return contentView;
	}

    @Override public void onPause() {
        super.onPause();
        // The controller only exists once initViews has run, hence the null checks here and in
        // onResume.
        if (downloadController != null) {
            downloadController.detach();
        }
    }

    @Override public void onResume() {
        super.onResume();
        if (downloadController != null) {
            downloadController.attach();
        }
    }

	private void initViews(View contentView) {
		imageScrollView = (MyHorizontalScrollView) contentView.findViewById(R.id.image_list_scrollview);
		middleLayout = (LinearLayout) contentView.findViewById(R.id.detail_middle_layout);
		ImageView iconImageView = (ImageView) contentView.findViewById(R.id.app_icon);
		TextView nameTextView = (TextView) contentView.findViewById(R.id.app_name);
		TextView downloadTextView = (TextView) contentView.findViewById(R.id.app_download_count);
		TextView sizeTextView = (TextView) contentView.findViewById(R.id.app_size);
		TextView shortIntroTextView = (TextView) contentView.findViewById(R.id.tv_intorduction_short);
		TextView longIntroTextView = (TextView) contentView.findViewById(R.id.tv_intorduction_long);
		final ImageView toggleIcon = (ImageView) contentView.findViewById(R.id.toggle);
		TextView cashRate = (TextView) contentView.findViewById(R.id.cash_rate_laber);
		// The label joins a fixed prefix, the rebate scale and a fixed suffix.
		cashRate.setText("返利" + app.rebateScale + "%现金");
		// Both views get the same introduction; ToggleClickListener only switches which of them is
		// visible.
		shortIntroTextView.setText(app.introduction);
		longIntroTextView.setText(app.introduction);
		View downloadLayout = contentView.findViewById(R.id.download_layout);
		// The controller is bound to the download layout and given the app before onResume
		// attaches it.
		downloadController = new DetailDownloadButtonController();
		downloadController.bind(downloadLayout);
		downloadController.updateInfo(app);
		toggleIcon.setOnClickListener(new ToggleClickListener(DetailFragment.this, shortIntroTextView, toggleIcon, longIntroTextView));
		nameTextView.setText(app.appName);
		downloadTextView.setText(app.downloadCount + "人下载");
		sizeTextView.setText("\t" + app.sizeMb + "MB");
		ImageLoaderHelper.display(iconImageView, app.iconUrl);
		// Example: screenWidth 1080 gives images 360 px wide.
		imageWidth = screenWidth / 3;
		RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(android.widget.RelativeLayout.LayoutParams.MATCH_PARENT, android.widget.RelativeLayout.LayoutParams.MATCH_PARENT);
		// The top margin is 4/5 of screenWidth minus 60 dp, so the middle layout overlaps the
		// bottom 60 dp of the strip, whose height is also 4/5 of screenWidth (864 px at 1080).
		rp.setMargins(0, screenWidth * 4 / 5 - AppUtils.dpToPx(contentView.getContext(), 60.0F), 0, 0);
		middleLayout.setLayoutParams(rp);
		RelativeLayout.LayoutParams scrollParams = new RelativeLayout.LayoutParams(android.widget.RelativeLayout.LayoutParams.MATCH_PARENT, screenWidth
				* 4 / 5);
		imageScrollView.setLayoutParams(scrollParams);
		List<String> imageUrls = getScreenshotThumbUrls();
		// getScreenshotThumbUrls never returns null; an empty list leaves the strip with no
		// thumbnails.
		if (imageUrls != null && imageUrls.size() > 0) {
			for (int i = 0; i < imageUrls.size(); i++) {
				ImageView imageView = new ImageView(contentView.getContext());
				// Image height is 5/9 of screenWidth, e.g. 600 px at 1080.
				android.widget.LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(imageWidth, screenWidth * 5 / 9);
				// Margins are 10 px on each side and 55 dp on top; updatePerspective then adds top
				// padding inside each view.
				lp.setMargins(10, AppUtils.dpToPx(contentView.getContext(), 55.0F), 10, 0);
				imageView.setLayoutParams(lp);
				imageView.setAdjustViewBounds(true);
				// The index i counts only non-empty thumbnails, the same way the gallery URL array
				// is built.
				imageView.setOnClickListener(new ImageClickListener(DetailFragment.this, i));
				imageView.setOnTouchListener(new ImageTouchListener(DetailFragment.this, imageView));
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				ImageLoaderHelper.display(imageView, imageUrls.get(i));
				imageListLayout.addView(imageView);
			}
		}
		// The delay gives layout time to run, so getLeft returns real positions when the initial
		// perspective is applied.
		new Handler().postDelayed(new DetailInitRunnable(DetailFragment.this), 100L);
		imageScrollView.setScrollViewListener(new HorizontalScrollListener(DetailFragment.this));
		StickyScrollView mStickyScrollView = (StickyScrollView) contentView.findViewById(R.id.detail_my_scrollview);
		mStickyScrollView.setScrollViewListener(new StickyScrollListener(DetailFragment.this));
		final ImageView tab1 = (ImageView) contentView.findViewById(R.id.view_tab_1);
		final ViewGroup tab2 = (ViewGroup) contentView.findViewById(R.id.view_tab_2);
		final ViewGroup tab3 = (ViewGroup) contentView.findViewById(R.id.view_tab_3);
		// Tab 1 starts visible; TabCheckedListener keeps one tab visible from then on.
		tab1.setVisibility(View.VISIBLE);
		tab2.setVisibility(View.GONE);
		tab3.setVisibility(View.GONE);
		RadioGroup radioGroup = (RadioGroup) contentView.findViewById(R.id.radiogroup_detail);
		radioGroup.setOnCheckedChangeListener(new TabCheckedListener(DetailFragment.this, tab1, tab2, tab3));
	}

	// Shifts each screenshot down by its horizontal distance from the screen centre.
	void updatePerspective(int scrollX) {
		for (int i = 0; i < imageListLayout.getChildCount(); i++) {
            View child = imageListLayout.getChildAt(i);
            // loc is the child's left edge relative to the strip's visible area.
            int loc = child.getLeft() - scrollX;
            // Scroll events or the delayed runnable can arrive after the fragment leaves its
            // activity, so those children are skipped.
            if (getActivity() == null) {
                continue;
            }
			DisplayMetrics mDisplayMetrics = getActivity().getResources().getDisplayMetrics();
			int mScreenWidth = mDisplayMetrics.widthPixels;
			// Padding is a tenth of the distance from centred. At 1080 px with imageWidth 360, loc
			// 360 gives 0 and loc 0 gives 36 px, so the centred image sits highest.
			int zoom = (int) (Math.abs(mScreenWidth * 0.5 - imageWidth * 0.5 - loc) * 0.1);
			child.setPadding(0, zoom, 0, 0);
		}
	}

	/**
	 * Thumbnail URLs 1 to 5 in order; TextUtils.isEmpty skips null as well as empty values.
	 */
	private List<String> getScreenshotThumbUrls() {
		List<String> imageUrls = new ArrayList<String>();
		if (!TextUtils.isEmpty(app.screenshotThumb1)) {
			imageUrls.add(app.screenshotThumb1);
		}
		if (!TextUtils.isEmpty(app.screenshotThumb2)) {
			imageUrls.add(app.screenshotThumb2);
		}
		if (!TextUtils.isEmpty(app.screenshotThumb3)) {
			imageUrls.add(app.screenshotThumb3);
		}
		if (!TextUtils.isEmpty(app.screenshotThumb4)) {
			imageUrls.add(app.screenshotThumb4);
		}
		if (!TextUtils.isEmpty(app.screenshotThumb5)) {
			imageUrls.add(app.screenshotThumb5);
		}
		return imageUrls;
	}

	/**
	 * Gallery URLs 1 to 5 in order, dropping empty ones like the strip does, so a strip index
	 * opens the same picture and the counter counts only real pages.
	 */
	final String[] getExtraImageUrls() {
		List<String> urls = new ArrayList<String>();
		if (!TextUtils.isEmpty(app.screenshot1)) {
			urls.add(app.screenshot1);
		}
		if (!TextUtils.isEmpty(app.screenshot2)) {
			urls.add(app.screenshot2);
		}
		if (!TextUtils.isEmpty(app.screenshot3)) {
			urls.add(app.screenshot3);
		}
		if (!TextUtils.isEmpty(app.screenshot4)) {
			urls.add(app.screenshot4);
		}
		if (!TextUtils.isEmpty(app.screenshot5)) {
			urls.add(app.screenshot5);
		}
		return urls.toArray(new String[0]);
	}

	@Override protected String getPageName() {
		return "应用详情";
	}
}
