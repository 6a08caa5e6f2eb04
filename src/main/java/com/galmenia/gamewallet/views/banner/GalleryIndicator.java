/*
 * Draws the page dots for Banner. Its size follows from count, radius and space, so setCount
 * measures it again while setSeletion only redraws. The defaults are 8 dp gaps, a 4 dp radius,
 * white for the selected dot and gray for the rest; XML attributes can override each one, and
 * Banner sets space and normalColor directly.
 */
package com.galmenia.gamewallet.views.banner;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.galmenia.gamewallet.R;
import com.galmenia.gamewallet.util.AppUtils;

/**
 * A row of dots, one per page, centred in the view; the selected page's dot has its own colour.
 */
public class GalleryIndicator extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int count;
    private int selection;
    /** Gap between two dots, in px. */
    int space;
    int radius;
    int selectedColor;
    int normalColor;

    public GalleryIndicator(Context context) {
        this(context, null);
    }

    public GalleryIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.GalleryIndicator);
        count = a.getInt(R.styleable.GalleryIndicator_count, 0);
        space = a.getDimensionPixelSize(R.styleable.GalleryIndicator_space, AppUtils.dpToPx(context, 8));
        radius = a.getDimensionPixelSize(R.styleable.GalleryIndicator_point_radius, AppUtils.dpToPx(context, 4));
        selectedColor = a.getColor(R.styleable.GalleryIndicator_point_seleted_color, Color.WHITE);
        normalColor = a.getColor(R.styleable.GalleryIndicator_point_normal_color, Color.GRAY);
        a.recycle();
    }

    public void setCount(int count) {
        this.count = count;
        requestLayout();
        invalidate();
    }

    public void setSeletion(int position) {
        this.selection = position;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With 3 dots, radius 4 px, space 8 px and 8 px padding per side: 3*8 + 2*8 + 16 = 56 px
        // wide and 8 + 16 = 24 px high. max keeps zero dots at zero width, and resolveSize lets an
        // exact or smaller bound replace these values.
        int width = count * 2 * radius + Math.max(count - 1, 0) * space + getPaddingLeft() + getPaddingRight();
        int height = 2 * radius + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int rowWidth = count * 2 * radius + Math.max(count - 1, 0) * space;
        // The first centre is placed so the row sits in the middle of the whole view; padding is
        // not used here.
        float x = (getWidth() - rowWidth) / 2f + radius;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            // A selection outside 0 to count-1 leaves every dot in the normal colour.
            paint.setColor(i == selection ? selectedColor : normalColor);
            canvas.drawCircle(x, y, radius, paint);
            x += 2 * radius + space;
        }
    }
}
