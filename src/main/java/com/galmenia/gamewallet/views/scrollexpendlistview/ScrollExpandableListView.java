/*
 * Replaces the height spec with an AT_MOST bound too large to reach, so ExpandableListView
 * measures every row and takes their total height; the width spec stays as given.
 */
package com.galmenia.gamewallet.views.scrollexpendlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

/**
 * ExpandableListView for use inside a ScrollView: it measures all its rows, so it is as tall as
 * its content and the outer view does the scrolling.
 */
public class ScrollExpandableListView extends ExpandableListView {

    public ScrollExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The largest size an AT_MOST spec can carry, so every row is measured.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // Only the height spec is replaced; the shift by two keeps the size within the bits a spec
        // leaves free beside its mode.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
