/*
 * Turns raw touch events on this frame layout into press, move and release callbacks on one
 * listener, and passes the gesture's start point along with the current one. The down point is
 * stored in a field on ACTION_DOWN and handed back on each later move and release, so every
 * callback for one gesture shares the same start. Move and release coordinates are clamped to the
 * view's bounds before they are delivered.
 */
package com.lz.localgameshuqiang.view;

import android.content.Context;
import android.graphics.Point;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class TouchView extends FrameLayout {

    /**
     * Gesture receiver. While it is null, onTouchEvent returns false and does not consume touches.
     */
    public TouchListener listener;
    /**
     * Replaced on every ACTION_DOWN and reused as the start point for the move and release
     * callbacks that follow it.
     */
    public Point downPoint;

    public TouchView(@NonNull Context context) {
        this(context,null);
    }

    public TouchView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public TouchView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled view still returns true, so it swallows the touch without telling the
        // listener.
        if(!isEnabled()){
            return true;
        }
        if(listener != null){
            Point point;
            switch (event.getAction()){
                case MotionEvent.ACTION_DOWN:
                    downPoint = new Point((int) event.getX(),(int) event.getY());
                    listener.onPress(downPoint);
                    break;
                case MotionEvent.ACTION_MOVE:
                    point = new Point((int) event.getX(),(int) event.getY());
                    // Clamps to [0, width] x [0, height]. With a width of 300, a finger dragged to
                    // x = 340 is reported as 300, and x = -12 is reported as 0.
                    if(point.x < 0){
                        point.x = 0;
                    }
                    if(point.y < 0){
                        point.y = 0;
                    }
                    if(point.x > getWidth()){
                        point.x = getWidth();
                    }
                    if(point.y > getHeight()){
                        point.y = getHeight();
                    }
                    listener.onMove(downPoint,point);
                    break;
                // A cancelled gesture is reported the same way as a lift, so the listener gets
                // onRelease for both.
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    point = new Point((int) event.getX(),(int) event.getY());
                    if(point.x < 0){
                        point.x = 0;
                    }
                    if(point.y < 0){
                        point.y = 0;
                    }
                    if(point.x > getWidth()){
                        point.x = getWidth();
                    }
                    if(point.y > getHeight()){
                        point.y = getHeight();
                    }
                    listener.onRelease(downPoint, point);
                    break;
            }
        }else {
            // Returning false on the down event leaves the gesture unclaimed, so later events of
            // that gesture are not sent to this view.
            return false;
        }
        return true;
    }

    public interface TouchListener{
        void onPress(Point down);
        void onMove(Point down,Point current);
        void onRelease(Point down,Point current);
    }

    public void setmOnTouch(TouchListener listener) {
        this.listener = listener;
    }
}
