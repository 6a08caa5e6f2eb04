/*
 * Plain RelativeLayout with a context-only constructor; it adds no behaviour, and the drag and
 * slide logic lives in its subclass.
 */
package com.galmenia.gamewallet.views.slicenoodles;

import android.content.Context;
import android.widget.RelativeLayout;

/**
 * Base of the layouts that slide a screen's content sideways; SlicedNoodlesExitLayout closes the
 * screen with it.
 */
public class SlicedNoodlesLayout extends RelativeLayout {

    public SlicedNoodlesLayout(Context context) {
        super(context);
    }
}
