/*
 * Draws a progress bar as a pill-shaped clip filled with alternating red and green diagonal
 * stripes. The pill grows from the left edge as progress rises from 0 to 1.
 */
package com.lz.localgameshuqiang.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import unnamed.DensityUtil;

public class RoundProgressView extends View {
    public int redColor,greenColor;
    public float lineWidth=0;//线条宽度，45度旋转后
    public Paint redPaint,greenPaint;//两边的画笔

    public float progress=0;//进度条的进度 0-1 左边到右边

    public RoundProgressView(Context context) {
        super(context);
        initPaints();
    }

    public RoundProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public final void initPaints(){
        redColor= Color.RED;
        greenColor=Color.GREEN;
        redPaint=new Paint();
        redPaint.setColor(redColor);
        greenPaint=new Paint();
        greenPaint.setColor(greenColor);

        // The default stripe width is 10 dp converted to pixels.
        lineWidth=DensityUtil.dp2px(getContext(),10);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The width is never less than the height, so zero progress still shows a full circle on
        // the left. For example, width 300, height 30 and progress 0.05 give 15, which is raised
        // to 30.
        float progressWidth=getWidth()*progress;
        if(progressWidth<getHeight()) progressWidth=getHeight();

        Path path=new Path();
        RectF rectF=new RectF(0,0,progressWidth,getHeight());
        path.reset();
        // A corner radius of half the height makes both ends round.
        path.addRoundRect(rectF,getHeight()/2,getHeight()/2,Path.Direction.CW);
        // Every stripe drawn below is limited to the pill.
        canvas.clipPath(path);

        // alternating diagonal stripes, drawn from the largest triangle down
        int lineCount=(int)((getWidth()+getHeight())/lineWidth);
        // The largest triangle reaches x+y = lineWidth*count, past the lower right corner. Width
        // 300, height 30 and lineWidth 10 give 35 triangles reaching 350.
        lineCount+=2;
        // Each smaller triangle covers the corner of the larger one drawn before it, leaving a
        // band lineWidth wide along the diagonal. Even counts are red and odd counts are green, so
        // neighbouring bands alternate.
        for (int i = lineCount; i >0 ; i--) {
            Path linePath=new Path();
            linePath.lineTo(0,lineWidth*i);
            linePath.lineTo(lineWidth*i,0);
            linePath.lineTo(0,0);
            linePath.close();
            if(i%2==0){
                canvas.drawPath(linePath, redPaint);
            }else{
                canvas.drawPath(linePath, greenPaint);
            }
        }
    }

    /**
     * 设置线条宽度
     * @param w
     */
    public void setLineWidth(float w){
        // A smaller width gives more triangles per draw, because the triangle count is the width
        // plus the height divided by this value.
        lineWidth=w;
        invalidate();
    }

    /**
     * 设置进度 0-1
     * @param p
     */
    public void setProgress(float p){
        // Values are clamped to the range 0 to 1. For example, 1.3 becomes 1 and -0.2 becomes 0.
        if(p<0)p=0;
        if(p>1)p=1;

        this.progress=p;
        invalidate();
    }
}
