/*
 * Action bar whose back icon pops the fragment passed to setup, with two preset looks: a
 * transparent detail style and the normal style with background and title. init runs after
 * ActionBar has inflated the layout, so the click listener reaches the icon, the title and any
 * actions already present.
 */
package com.galmenia.gamewallet.views.actionbar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import com.galmenia.gamewallet.R;
import com.galmenia.gamewallet.callback.BaseFragment;

public class NormalActionBar extends ActionBar{

    /**
     * ActionBarClickListener reads this on each click; it is null until setup is called.
     */
    BaseFragment callback;

    public NormalActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NormalActionBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public NormalActionBar(Context context) {
        super(context);
        init(context);
    }

    public void setup(BaseFragment backCallback){
        this.callback = backCallback;
    }

    public void init(Context context){
        setListener(createClickListener());
    }

    public void setIconResource(int resId) {
        this.iconView.setImageResource(resId);
    }

    private OnClickListener createClickListener() {
        return new ActionBarClickListener(this);
    }

    public void applyDetailStyle(){
        setBarBackgroundColor(Color.TRANSPARENT);
        this.titleView.setVisibility(GONE);
        // INVISIBLE keeps the spacer's height so content below does not shift up, unlike GONE,
        // which is used for the title.
        this.statusBarLayout.setVisibility(INVISIBLE);
        this.iconView.setImageResource(R.drawable.detail_back_btn);
    }

    public void applyNormalStyle(){
        setBarBackgroundResous(R.drawable.actionbar_bg);
        this.titleView.setVisibility(VISIBLE);
        this.statusBarLayout.setVisibility(VISIBLE);
        this.iconView.setImageResource(R.drawable.action_ic_back);
    }

}
