/*
 * Finishes a drag gesture once the snap animation in ShuFangGameTouchView ends. It pins the
 * dragged view to the snapped grid box it was given and clears the view's drag state. It then
 * picks the next step. If the newest rectangle is invalid, it turns red and touch comes back. If
 * cells are still unselected or any rectangle is invalid, touch comes back. If every cell is
 * covered by valid rectangles, the delegate is notified and one staggered pulse per rectangle
 * starts. Each pulse carries a PulseEndListener that counts pulse ends through this object.
 */
package com.lz.localgameshuqiang.activity.Game.ShuFang;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import unnamed.DensityUtil;

//动画结束后，重置位置移动到另一位置
public class ResetListener extends AnimatorListenerAdapter {
    /**
     * The view whose drag state is read and cleared; width, height and both margins are the
     * snapped target box computed in animateSnap.
     */
    public final ShuFangGameTouchView touchView;
    public final int width;
    public final int height;
    public final int leftMargin;
    public final int topMargin;

    public ResetListener(ShuFangGameTouchView touchView, int width, int height, int leftMargin, int topMargin) {
        this.touchView = touchView;
        this.width = width;
        this.height = height;
        this.leftMargin = leftMargin;
        this.topMargin = topMargin;
    }

    /**
     * Number of pulse animations that have ended; PulseEndListener increments it and compares it
     * with the rectangle count.
     */
    public int count = 0;

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);

        if (ShuFangGameTouchView.getDragView(touchView) != null) {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) ShuFangGameTouchView.getDragView(touchView).getLayoutParams();
            lp.width = width;
            lp.height = height;
            lp.leftMargin = leftMargin;
            lp.topMargin = topMargin;

            // Setting the exact target here lands the view on whole cells, even though the
            // per-frame updates truncate to int.
            ShuFangGameTouchView.getDragView(touchView).setLayoutParams(lp);
        }
        ShuFangGameTouchView.getDownPoint(touchView).set(0, 0);
        ShuFangGameTouchView.getLastPoint(touchView).set(0, 0);
        ShuFangGameTouchView.setStartColumn(touchView, 0);
        ShuFangGameTouchView.setStartRow(touchView, 0);
        ShuFangGameTouchView.setEndRow(touchView, 0);
        ShuFangGameTouchView.setEndColumn(touchView, 0);
        ShuFangGameTouchView.setDragView(touchView, null);

        //如果当前已选择的bean中，最后一个不合法，
        //getColorRects()为当前已选择的bean,可能含有非法区域
        if (ShuFangGameTouchView.getColorRects(touchView) != null && ShuFangGameTouchView.getColorRects(touchView).size() > 0) {
            // commitRect appends the rectangle it just built, so the last entry is the one from
            // this gesture.
            SfColorRectBean endRect = ShuFangGameTouchView.getColorRects(touchView).get(ShuFangGameTouchView.getColorRects(touchView).size() - 1);
            if (endRect != null && !ShuFangGameTouchView.checkRect(touchView, endRect)) {
                //last colorView是非法的，变红
                View colorView = endRect.getColorView();
                GradientDrawable bg = (GradientDrawable) colorView.getBackground();
                bg.setShape(GradientDrawable.RECTANGLE);
                bg.setColor(ShuFangGameTouchView.getFillColor());
                bg.setStroke(DensityUtil.dp2px(touchView.getContext(), 2f), ShuFangGameTouchView.getStrokeColor());
                bg.setAlpha(255);
                bg.setCornerRadius(DensityUtil.dp2px(touchView.getContext(), 5f));
                colorView.setBackground(bg);
                touchView.setTouchEnable(true);
                return;
            }

        }
        boolean isComplete = true;
        //网格中的格子是否已全部选中
        for (SfGridBean sfGridBean : ShuFangGameTouchView.getGridBeans(touchView)) {
            if (!sfGridBean.isSelected()) {
                isComplete = false;
                break;
            }
        }
        if (!isComplete) {
            //如果网格中的bean还没有全部被选中，则不能完成游戏
            touchView.setTouchEnable(true);
        } else {
            //网格中的bean全部被选中完成区域，再判断选中的矩阵是否都可以提交

            //判断是否全是通过状态
            for (SfColorRectBean corlorRectBean : ShuFangGameTouchView.getColorRects(touchView)) {
                if (!ShuFangGameTouchView.checkRect(touchView, corlorRectBean)) {
                    touchView.setTouchEnable(true);
                    return;
                }
            }

            if (ShuFangGameTouchView.getDelegate(touchView) != null) {
                // onComplete(false) is sent before the pulses start; PulseEndListener sends
                // onComplete(true) after the last pulse if every rectangle still passes.
                ShuFangGameTouchView.getDelegate(touchView).onComplete(false);
            }

            int duration = 0;
            // With more than 20 rectangles each pulse lasts 160 ms instead of 200 ms, shortening
            // the whole wave.
            if (ShuFangGameTouchView.getColorRects(touchView).size() > 20) {
                duration = 160;
            } else {
                duration = 200;
            }
            for (int i = 0; i < ShuFangGameTouchView.getColorRects(touchView).size(); i++) {
                ObjectAnimator pulse = ObjectAnimator.ofPropertyValuesHolder(
                        ShuFangGameTouchView.getColorRects(touchView).get(i).getColorView(),
                        PropertyValuesHolder.ofFloat("alpha", 1f, 0.7f, 1f),
                        PropertyValuesHolder.ofFloat("scaleX", 1f, 1.1f, 1f),
                        PropertyValuesHolder.ofFloat("scaleY", 1f, 1.1f, 1f)
                );
                pulse.setDuration(duration);
                // Each pulse starts half a duration after the previous one: at 200 ms, the
                // rectangle at index 3 waits 300 ms, so neighbouring pulses overlap by half.
                pulse.setStartDelay(duration / 2 * i);
                pulse.setInterpolator(new LinearInterpolator());


                pulse.addListener(new PulseEndListener(this));
                pulse.start();
            }
        }
    }

    public static int getCount(ResetListener listener) {
        return listener.count;
    }

    public static int incrementCount(ResetListener listener) {
        // Post-increment, so it returns the value before adding one; the caller ignores the
        // result.
        return listener.count++;
    }
}
