/*
 * Draws one dashed line along the longer side of the view, with the stroke as thick as the shorter
 * side. Color, dash length and gap come from XML, defaulting to black and 1 pixel each.
 */
package com.lz.localgameshuqiang.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.lz.localgameshuqiang.R;

public class DashedLineView extends FitSizeView {

  public Paint linePaint;
  public Path linePath;
  public DashPathEffect dashEffect;

  public DashedLineView(Context context) {
    this(context, null);
  }

  @Override
  public void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    // The path is rebuilt on each draw, so a change of size takes effect.
    linePath.reset();
    linePath.moveTo(0, 0);
    // A 300 by 2 view draws from (0, 0) to (300, 0) with a 2-pixel stroke, and a square view
    // counts as horizontal.
    if (getWidth() >= getHeight()) {
      linePaint.setStrokeWidth(getHeight());
      linePath.lineTo(getWidth(), 0);
    } else {
      linePaint.setStrokeWidth(getWidth());
      linePath.lineTo(0, getHeight());
    }
    linePaint.setPathEffect(dashEffect);
    canvas.drawPath(linePath, linePaint);
  }

  public DashedLineView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.DashedLineView);
    int dashedColor = a.getColor(R.styleable.DashedLineView_dashed_line_color, getResources().getColor(android.R.color.black));
    // getDimension returns pixels. With a dash of 6 and a gap of 4, the pattern repeats every 10
    // pixels.
    float width = a.getDimension(R.styleable.DashedLineView_dashed_line_width, 1f);
    float gap = a.getDimension(R.styleable.DashedLineView_dashed_line_gap, 1f);

    a.recycle();

    linePaint = new Paint();
    linePaint.setColor(dashedColor);
    linePaint.setStyle(Paint.Style.STROKE);
    linePath = new Path();

    // DashPathEffect takes {drawn, skipped}: width is the drawn length and gap the skipped length.
    float[] intervals = new float[]{width, gap};
    dashEffect = new DashPathEffect(intervals, 0);

  }
}
