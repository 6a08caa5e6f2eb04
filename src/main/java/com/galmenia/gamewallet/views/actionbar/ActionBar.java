/*
 * Title bar that inflates its own layout with an icon, a title, a row of action views and a spacer
 * for the system status bar. Callers add, hide or remove actions by view or by their index in that
 * row. setListener attaches one click listener to the title, the icon and the actions present at
 * that moment. On KitKat and later the spacer is resized to the status bar height at construction.
 */
package com.galmenia.gamewallet.views.actionbar;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.galmenia.gamewallet.R;
import com.galmenia.gamewallet.util.AppUtils;
import com.galmenia.gamewallet.views.text.MarqueeTextView;

public class ActionBar extends RelativeLayout{

    /** 操作容器 */
    protected LinearLayout actionContainer;
    /** Icon */
    protected ImageView iconView;
    /** 文字 */
    protected MarqueeTextView titleView;

    /**
     * Spacer above the bar's content; it is package-visible so NormalActionBar can hide it.
     */
    LinearLayout statusBarLayout;

    public ActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ActionBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    public ActionBar(Context context) {
        super(context);
        initViews();
    }

    /**
     * Both background setters target action_bar_layout inside the inflated layout, not this
     * RelativeLayout itself.
     */
    public void setBarBackgroundResous(int resid){
        findViewById(R.id.action_bar_layout).setBackgroundResource(resid);
    }

    public void setBarBackgroundColor(int color){
        ColorDrawable colorDrawable = new ColorDrawable(color);
        findViewById(R.id.action_bar_layout).setBackgroundDrawable(colorDrawable);
    }

    public void addAction(View action) {
        actionContainer.addView(action);
    }

    public void addActionAt(View action, int index) {
        actionContainer.addView(action, index);
    }

    /**
     * getChildAt returns null for an index with no child, so the exception that follows is
     * swallowed and the call does nothing.
     */
    public void setActionVisibility(int index, int visibility) {
        try {
            actionContainer.getChildAt(index).setVisibility(visibility);
        } catch (Exception e) {
            return;
        }
    }

    public void removeAction(View action) {
        actionContainer.removeView(action);
    }

    /**
     * An index with no child passes null to removeView, and nothing is removed.
     */
    public void removeActionAt(int index) {
        try {
            actionContainer.removeView(actionContainer.getChildAt(index));
        } catch (Exception e) {
            return;
        }
    }

    public void removeAllActions() {
        actionContainer.removeAllViews();
    }

    public void setTitle(String title) {
        this.titleView.setText(title);
    }

    public void setTitle(int resid) {
        this.titleView.setText(resid);
    }

    public void setIconDrawable(Drawable drawable) {
        this.iconView.setImageDrawable(drawable);
    }

    /**
     * Only actions already in the container get the listener, so actions added later need their
     * own listener or another setListener call.
     */
    public void setListener(OnClickListener listener) {
        this.titleView.setOnClickListener(listener);
        this.iconView.setOnClickListener(listener);
        final int size = this.actionContainer.getChildCount();
        for (int i = 0; i < size; ++i) {
            View action = this.actionContainer.getChildAt(i);
            action.setOnClickListener(listener);
        }
    }


    /**
     * Runs from every constructor, so the view fields are set before a subclass constructor body
     * runs. Inflating with this as root attaches the views as children, so findViewById works
     * right away.
     */
    public void initViews(){
        // 载入布局
        LayoutInflater.from(getContext()).inflate(R.layout.action_bar, this);
        iconView = (ImageView) findViewById(R.id.image_action);
        titleView = (MarqueeTextView) findViewById(R.id.textview_actoin);
        actionContainer = (LinearLayout) findViewById(R.id.layout_action);

        statusBarLayout = (LinearLayout) findViewById(R.id.state_bar_layout);

        // Below KitKat the spacer keeps the size given in the XML layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            //获取状态栏高度
            int statusBarHeight = AppUtils.getStatusBarHeight(getContext());

            // 动态设置
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, statusBarHeight);
            // Replaces the spacer's layout params with full width and the measured status bar
            // height.
            statusBarLayout.setLayoutParams(layoutParams);
        }
    }


}
