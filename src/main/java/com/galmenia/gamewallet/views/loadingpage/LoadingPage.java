/*
 * Inflates one layout that holds a loading view and a message view, and shows exactly one of them.
 * setMessage and setState switch to the message, and setState also adds the no-data image;
 * showLoading switches back. The page is its own click listener, and only a click while the
 * message shows starts a reload through onPageAttached, which subclasses override.
 */
package com.galmenia.gamewallet.views.loadingpage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.galmenia.gamewallet.R;

/**
 * Covers its host while a screen has nothing to show: a spinner while loading, or a message
 * (with the no-data image for an empty list). A tap on a message switches back to loading and
 * calls onPageAttached, which reloads.
 */
public class LoadingPage extends FrameLayout implements View.OnClickListener {

    private final View loadingLayout;
    private final View failedLayout;
    private final View noDataImage;
    private final TextView messageText;

    public LoadingPage(Context context) {
        super(context);
        // Inflated into this view, so the ids below are found among its own children.
        LayoutInflater.from(context).inflate(R.layout.loading_layout, this);
        loadingLayout = findViewById(R.id.loading_layout);
        failedLayout = findViewById(R.id.failed_layout);
        noDataImage = findViewById(R.id.iv_nodata);
        messageText = (TextView) findViewById(R.id.failed_message_text);
        // Opaque and clickable, so the host's views neither show through nor take the taps.
        setBackgroundResource(R.drawable.common_bg_loading_page);
        setOnClickListener(this);
        // A new page starts in the loading state.
        showLoading();
    }

    /** Called when the user taps a message to load again. */
    protected void onPageAttached(Context context) {
    }

    /**
     * The message view is hidden, so only the spinner shows.
     */
    public void showLoading() {
        loadingLayout.setVisibility(VISIBLE);
        failedLayout.setVisibility(GONE);
    }

    /** Shows an error text. */
    public void setMessage(String message) {
        showMessage(message, false);
    }

    /** Shows the empty state: the no-data image over the text of the given string resource. */
    public void setState(int messageRes) {
        showMessage(getResources().getString(messageRes), true);
    }

    private void showMessage(String message, boolean noData) {
        loadingLayout.setVisibility(GONE);
        failedLayout.setVisibility(VISIBLE);
        // Hidden again for plain errors, so an error that follows an empty state does not keep the
        // image.
        noDataImage.setVisibility(noData ? VISIBLE : GONE);
        messageText.setText(message);
    }

    @Override
    public void onClick(View v) {
        // Taps during loading are ignored, so repeated taps do not start more reloads.
        if (failedLayout.getVisibility() == VISIBLE) {
            showLoading();
            onPageAttached(getContext());
        }
    }
}
