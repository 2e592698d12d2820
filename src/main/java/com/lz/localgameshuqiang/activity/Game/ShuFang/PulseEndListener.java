/*
 * Runs when one pulse animation on a fully covered board ends. Every pulse shares the same
 * ResetListener's count, so only the last pulse to end does any work. That pulse re-validates each
 * committed rectangle and repaints any invalid one with the red fill and outline. It then reports
 * success through the view's delegate when none failed, or turns touch back on so the player can
 * keep editing.
 */
package com.lz.localgameshuqiang.activity.Game.ShuFang;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import unnamed.DensityUtil;

public class PulseEndListener extends AnimatorListenerAdapter {
    public final ResetListener resetListener;

    public PulseEndListener(ResetListener resetListener) {
        this.resetListener = resetListener;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        ResetListener.incrementCount(resetListener);
        // Each rectangle gets one pulse, so the count only reaches the list size when the last
        // pulse ends; every earlier end returns here. The count is never reset, which works
        // because animateSnap builds a new ResetListener for each gesture.
        if (ResetListener.getCount(resetListener) != ShuFangGameTouchView.getColorRects(resetListener.touchView).size()) {
            return;
        }
        int faildCount = 0;
        for (SfColorRectBean corlorRectBean : ShuFangGameTouchView.getColorRects(resetListener.touchView)) {
            if (!ShuFangGameTouchView.checkRect(resetListener.touchView, corlorRectBean)) {
                faildCount++;
                View colorView = corlorRectBean.getColorView();
                GradientDrawable bg = (GradientDrawable) colorView.getBackground();
                bg.setShape(GradientDrawable.RECTANGLE);
                bg.setColor(ShuFangGameTouchView.getFillColor());
                bg.setStroke(DensityUtil.dp2px(resetListener.touchView.getContext(), 2f), ShuFangGameTouchView.getStrokeColor());
                bg.setAlpha(255);
                bg.setCornerRadius(DensityUtil.dp2px(resetListener.touchView.getContext(), 5f));
                colorView.setBackground(bg);
            }
        }
        if (faildCount == 0) {//全部的矩阵都是pass
            if (ShuFangGameTouchView.getDelegate(resetListener.touchView) != null) {
                ShuFangGameTouchView.getDelegate(resetListener.touchView).onComplete(true);
            }
        } else {
            resetListener.touchView.setTouchEnable(true);
        }
    }
}
