/*
 * A spacer for pages drawn under a transparent status bar. Creating it makes the activity's status
 * bar transparent in light mode, and measuring adds the status bar height to the height it is
 * given.
 */
package com.lz.localgameshuqiang.view;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import unnamed.DensityUtil;
import unnamed.StatusBarHelper;

public class StatusBarHolderView extends LinearLayout {

    public StatusBarHolderView(Context context) {
        this(context,null);
    }

    public StatusBarHolderView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StatusBarHolderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The context must be an Activity; any other Context type throws ClassCastException here.
        Activity act=(Activity) context;
        DensityUtil.initDisplay(act);
        StatusBarHelper.setTransparentStatusBar(act);
        StatusBarHelper.setStatusBarLightMode(act,true);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int statusbarheight=StatusBarHelper.getStatusBarHeight(getContext());
        // The total is the helper's result for the given height plus the status bar height. It
        // replaces the size that super measured.
        int totalheight= DensityUtil.getMeasuredHeight(getContext(),height)+statusbarheight;

        this.setMeasuredDimension(width,totalheight);
    }
}
