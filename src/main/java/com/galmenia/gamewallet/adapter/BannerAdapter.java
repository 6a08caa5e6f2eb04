/*
 * Banner pager adapter whose items are drawable resource IDs. createView builds a full-width
 * ImageView sized to a fixed aspect ratio. bindView shows the item as its background and tags the
 * view with its position, and onClick reads that tag back to report the position to the
 * ItemClickListener.
 */
package com.galmenia.gamewallet.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.galmenia.gamewallet.R;
import com.galmenia.gamewallet.util.AppUtils;
import com.galmenia.gamewallet.views.banner.BannerAdapterBase;

public class BannerAdapter extends BannerAdapterBase<Integer> implements View.OnClickListener {
    
    public interface ItemClickListener {
        public void onItemClick(int position);
    }
    
    private ItemClickListener clickListener;
    
    public void setItemClickListener(ItemClickListener listener) {
        // Null is ignored, so a listener can't be removed once set.
        if (listener != null) {
            clickListener = listener;
        }
    }
    
    @Override
    public View createView(Context context) {
        ImageView imageView = new ImageView(context);
        int width = AppUtils.getScreenWidth(context);
        // Fixed 720:330 aspect with integer division, e.g. a 1080-pixel screen gives 1080 * 330 /
        // 720 = 495.
        int height = width * 330/720;
        imageView.setLayoutParams(new ViewGroup.LayoutParams(width, height));
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setAdjustViewBounds(true);
        return imageView;
    }

    @Override
    public void bindView(Integer item, View view, int position) {
        ImageView imageView = (ImageView) view;
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setTag(R.id.tag, position);
        imageView.setBackgroundResource(item);
        imageView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            clickListener.onItemClick((Integer) v.getTag(R.id.tag));
        }
    }

	@Override
	public String getTitle(int position) {
		return "";
	}

}
