/*
 * Runnable posted to a parent view that widens the image view's touch area. It grows the view's
 * hit rectangle, in parent coordinates, by the extra-click distance on all four sides and installs
 * it as the parent's TouchDelegate.
 */
package com.lz.localgameshuqiang.view;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

import unnamed.DensityUtil;

public class TouchDelegateTask implements Runnable
{
    public final ExtraClickAreaListener listener;
    public final View target;

    @Override
    public void run()
    {
        final int extraPixel = DensityUtil.dp2px(listener.context, FitSizeImageView.getExtraClickArea(listener.view));
        final Rect bounds = new Rect();
        listener.view.getHitRect(bounds);
        // For example, a hit rect of (100,100,200,150) with 20 extra pixels becomes
        // (80,80,220,170).
        bounds.top -= extraPixel;
        bounds.bottom += extraPixel;
        bounds.left -= extraPixel;
        bounds.right += extraPixel;
        TouchDelegate touchDelegate = new TouchDelegate(bounds, listener.view);
        target.setTouchDelegate(touchDelegate);
    }

    public TouchDelegateTask(ExtraClickAreaListener listener, View target)
    {
        this.listener = listener;
        this.target = target;
    }
}
