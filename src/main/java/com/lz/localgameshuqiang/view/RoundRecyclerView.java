/*
 * A RecyclerView that clips its own drawing to a rounded rectangle whose corner radii are set
 * through setRadii or setRoundRadius.
 */
package com.lz.localgameshuqiang.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

public class RoundRecyclerView extends FitSizeRecyclerView {

    public Path clipPath = new Path();
    public RectF clipRect = new RectF();
    /**
     * Eight values, an x and a y radius for each corner in the order top-left, top-right,
     * bottom-right, bottom-left, as Path.addRoundRect expects. All zeros give square corners.
     */
    public float[] radii = new float[]{0, 0, 0, 0, 0, 0, 0, 0};

    public RoundRecyclerView(Context context) {
        super(context,null);
    }

    public RoundRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public void onDraw(@NonNull Canvas canvas) {
        int scrollX=this.getScrollX();
        int scrollY=this.getScrollY();

        clipPath.reset();
        // Offset by the scroll position, so the rounded rectangle stays on the visible area in
        // canvas coordinates.
        clipRect.set(scrollX, scrollY, scrollX + getWidth(), scrollY + getHeight());
        clipPath.addRoundRect(clipRect, radii, Path.Direction.CW);
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
    }

    /**
     * 设置4个角的圆角半径
     * @param topLeft
     * @param topRight
     * @param bottomRight
     * @param bottomLeft
     */
    public void setRadii(float topLeft, float topRight, float bottomRight, float bottomLeft){
        // Negative radii are treated as 0, and each corner gets the same x and y radius.
        radii[0]=topLeft>0?topLeft:0;
        radii[1]=topLeft>0?topLeft:0;
        radii[2]=topRight>0?topRight:0;
        radii[3]=topRight>0?topRight:0;
        radii[4]=bottomRight>0?bottomRight:0;
        radii[5]=bottomRight>0?bottomRight:0;
        radii[6]=bottomLeft>0?bottomLeft:0;
        radii[7]=bottomLeft>0?bottomLeft:0;
        invalidate();;
    }

    /**
     * 设置全部角的圆角半径
     * @param r
     */
    public void setRoundRadius(float r){
        // A radius of 0 or less gives square corners on all four sides.
        if(r<=0) r=0;
        setRadii(r,r,r,r);
    }

}
