/*
 * Horizontal progress bar built from three children: a full-width background image, a left-aligned
 * progress image whose width follows progress, and a centred label. progress is on a 0 to 100
 * scale. Its width is recomputed both in setProgress and in onMeasure, so a value set before
 * layout takes effect on the next measure pass.
 */
package com.galmenia.gamewallet.views.downloadview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ProgressView extends RelativeLayout {
	private float progress;
	/**
	 * Used as the label size; the textSize attribute is requested, but its value is never applied.
	 */
	private float textSize = 18;
	private int backgroundHeight = 40;
	private int progressHeight = 40;
	private ImageView progressImage;
	private ImageView backgroundImage;
	private TextView label;
	private int textColor;

	public ProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAttributes(context, attrs);
	}

	public ProgressView(Context context) {
		super(context);
		initAttributes(context, null);
	}

	private void initAttributes(Context context, AttributeSet attrs) {
		TypedArray a = context.obtainStyledAttributes(attrs, new int[] {
				android.R.attr.textSize, android.R.attr.textColor,
				android.R.attr.maxHeight, android.R.attr.minHeight });
		// The indices follow the array passed above: 1 is textColor with a white default, 2 is
		// maxHeight for the background and 3 is minHeight for the progress image, both of which
		// default to 40dp.
		textColor = a.getColor(1, 0xffffffff);
		backgroundHeight = (int) a.getDimension(2,
				toPixels(TypedValue.COMPLEX_UNIT_DIP, getContext(), 40));
		progressHeight = (int) a.getDimension(3,
				toPixels(TypedValue.COMPLEX_UNIT_DIP, getContext(), 40));
		a.recycle();
		backgroundImage = new ImageView(context);
		backgroundImage.setScaleType(ImageView.ScaleType.FIT_XY);
		LayoutParams backgroundParams = new LayoutParams(LayoutParams.MATCH_PARENT,
				backgroundHeight);
		backgroundParams.addRule(RelativeLayout.CENTER_VERTICAL);
		backgroundParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		addView(backgroundImage, backgroundParams);
		progressImage = new ImageView(context);
		progressImage.setScaleType(ImageView.ScaleType.FIT_XY);
		LayoutParams progressParams = new LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, progressHeight);
		// Both images are vertically centred and left-aligned, so the progress image grows
		// rightwards over the background.
		progressParams.addRule(RelativeLayout.CENTER_VERTICAL);
		progressParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		addView(progressImage, progressParams);
		label = new TextView(getContext());
		label.setTextSize(textSize);
		label.setTextColor(textColor);
		label.setBackgroundColor(Color.TRANSPARENT);
		LayoutParams labelParams = new LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The label is added last, so it draws above both images.
		labelParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		addView(label, labelParams);
	}

	public void setDrawable(Drawable bgDrawable, Drawable prgDrawable) {
		backgroundImage.setImageDrawable(bgDrawable);
		progressImage.setImageDrawable(prgDrawable);
	}

	public void setProgressDrawable(Drawable prgDrawable) {
		progressImage.setImageDrawable(prgDrawable);
	}

	public Drawable getProgressDrawable() {
		return progressImage.getDrawable();
	}

	public float getProgress() {
		return progress;
	}

	public void setTextColor(int color) {
		label.setTextColor(color);
	}

	public void setProgress(float progress) {
		setProgress(progress, null);
	}

	/**
	 * A null text keeps the current label, which is how the one-argument overload updates only the
	 * bar.
	 */
	public void setProgress(float progress, String text) {
		this.progress = progress;
		// getWidth is 0 before the first layout, so the bar has zero width until onMeasure
		// recomputes it.
		updateProgressWidth(progress, getWidth());
		if (text != null) {
			label.setText(text);
		}
	}

	private void updateProgressWidth(double progress, float totalWidth) {
		// Values below 0.1 hide the progress image entirely instead of sizing it.
		if (progress < 0.1) {
			progressImage.setVisibility(View.GONE);
		} else {
			progressImage.setVisibility(View.VISIBLE);
			LayoutParams params = (LayoutParams) progressImage
					.getLayoutParams();
			// A view 300 px wide at progress 40 gives a progress image 120 px wide.
			params.width = (int) (totalWidth * progress / 100);
			requestLayout();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width = MeasureSpec.getSize(widthMeasureSpec);
		updateProgressWidth(progress, width);
	}

	/**
	 * Converts a size in the given TypedValue unit to pixels, using the context's display metrics.
	 */
	public static float toPixels(int unit, Context context, float size) {
		return TypedValue.applyDimension(unit, size, context.getResources()
				.getDisplayMetrics());
	}
}
