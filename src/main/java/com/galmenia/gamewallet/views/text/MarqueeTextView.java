/*
 * TextView that its constructor sets up for a single line that scrolls as a marquee without end (a
 * repeat limit of -1).
 */
package com.galmenia.gamewallet.views.text;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Single-line title that scrolls when it is too long. It reports itself focused, because a
 * TextView only runs its marquee while focused or selected.
 */
public class MarqueeTextView extends TextView {

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        setMarqueeRepeatLimit(-1);
    }

    /**
     * Always true, even without real focus, so the marquee can run without input focus.
     */
    @Override
    public boolean isFocused() {
        return true;
    }
}
