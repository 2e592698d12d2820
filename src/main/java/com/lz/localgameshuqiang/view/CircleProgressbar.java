/*
 * Draws a full ring in ringBgColor with an arc of ringColor over it. The arc starts at the top and
 * runs counterclockwise for sweepAngle degrees. onLayout sizes the arc bounds from the measured
 * size, and onDraw paints both arcs with one shared Paint. The setters only store values, so
 * changes show on the next draw.
 */
package com.lz.localgameshuqiang.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import unnamed.DensityUtil;

public class CircleProgressbar extends View {

  public interface AnimationListener {

  }

  public int progress = 0;
  public int maxProgress = 100;

  public Paint paint;
  public int ringBgColor;
  public float ringWidth;
  public int ringColor;
  public int viewWidth;
  public int viewHeight;
  /**
   * Inset by half the stroke width because a stroke is centered on its path. A 200 by 200 view
   * with ringWidth 20 gives (10, 10, 190, 190), and a non-square view gives an oval.
   */
  public RectF arcBounds;
  public float sweepAngle;
  public AnimationListener animationListener;

  public CircleProgressbar(Context context) {
    this(context, null);
  }


  @Override
  public void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    paint.setStrokeCap(Paint.Cap.ROUND);
    paint.setColor(ringBgColor);
    paint.setStyle(Paint.Style.STROKE);
    paint.setStrokeWidth(ringWidth);
    // Sweeping -360 from -90 draws the whole background circle.
    canvas.drawArc(arcBounds, -90, -360, false, paint);

    paint.setColor(ringColor);
    paint.setStyle(Paint.Style.STROKE);
    paint.setStrokeWidth(ringWidth);
    // 270 degrees is the same top point as -90, and the negative sweep runs the arc
    // counterclockwise.
    canvas.drawArc(arcBounds, 270, -sweepAngle, false, paint);
  }

  @Override
  public void onLayout(boolean changed, int left, int top, int right, int bottom) {
    super.onLayout(changed, left, top, right, bottom);
    // 位置变化后重新计算尺寸参数
    viewWidth = getMeasuredWidth();
    viewHeight = getMeasuredHeight();
    arcBounds = new RectF(0f + ringWidth / 2f, 0f + ringWidth / 2f, viewWidth - ringWidth / 2f, viewHeight - ringWidth / 2f);
  }


  public CircleProgressbar(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public CircleProgressbar(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    paint.setAntiAlias(true);
    setWillNotDraw(false);
  }

  public void setAnimationListener(AnimationListener animationListener) {
    this.animationListener = animationListener;
  }

  public void setRingBgColor(int color) {
    ringBgColor = color;
  }

  public void setRingColor(int color) {
    ringColor = color;
  }

  public void setRingWidth(float width) {
    // Takes dp and stores pixels. The arc bounds pick up the new width only at the next layout.
    ringWidth = DensityUtil.dp2px(getContext(), width);
  }

}
