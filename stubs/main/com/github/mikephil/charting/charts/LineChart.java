// Stand-in for MPAndroidChart's LineChart: draws each data set as a polyline over the x and left axes.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.ComponentBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

/**
 * Draws, once data is set, the x axis, then the left axis, then each data set's line with optional
 * drawable fill, point circles, value labels and icons. Values map to pixels linearly between each
 * axis's min and max.
 */
public class LineChart extends View {

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final ComponentBase description = new ComponentBase();
    private final ComponentBase legend = new ComponentBase();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float dp;
    private LineData data;
    /**
     * Empty by default, so a chart without data shows no text, unlike MPAndroidChart, whose
     * default is "No chart data available.".
     */
    private String noDataText = "";

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        dp = getResources().getDisplayMetrics().density;
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    // The stand-in draws no description and no legend.
    public ComponentBase getDescription() {
        return description;
    }

    public ComponentBase getLegend() {
        return legend;
    }

    // The stand-in takes no touch input: drag, zoom and touch are always off.
    public void setDragEnabled(boolean enabled) {
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
    }

    public void setTouchEnabled(boolean enabled) {
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    /** Kept for its settings only; the stand-in draws the left axis alone. */
    public YAxis getAxisRight() {
        return axisRight;
    }

    public LineData getData() {
        return data;
    }

    public void setData(LineData data) {
        this.data = data;
    }

    /** Nothing is cached: the data is read on every draw. */
    public void notifyDataSetChanged() {
    }

    @Override
    protected void onDraw(Canvas c) {
        paint.setStyle(Paint.Style.FILL);
        if (data == null) {
            paint.setColor(Color.GRAY);
            paint.setTextSize(12 * dp);
            paint.setTextAlign(Paint.Align.CENTER);
            c.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        float left = 20 * dp;
        float top = left;
        float right = getWidth() - left;
        float bottom = getHeight() - xAxis.textSize * dp * 2;
        drawAxis(c, xAxis, true, left, top, right, bottom);
        drawAxis(c, axisLeft, false, left, top, right, bottom);
        for (int s = 0; s < data.sets.size(); s++) {
            LineDataSet set = data.sets.get(s);
            int n = set.values.size();
            if (n == 0) {
                continue;
            }
            float[] px = new float[n];
            float[] py = new float[n];
            Path path = new Path();
            for (int i = 0; i < n; i++) {
                px[i] = map(set.values.get(i).x, xAxis, left, right);
                py[i] = map(set.values.get(i).y, axisLeft, bottom, top);
                if (i == 0) {
                    path.moveTo(px[i], py[i]);
                } else {
                    path.lineTo(px[i], py[i]);
                }
            }
            // The area under the line is filled only when a fill drawable is set, unlike
            // MPAndroidChart, which falls back to a plain fill colour when none is given.
            if (set.drawFilled && set.fillDrawable != null) {
                Path fill = new Path(path);
                fill.lineTo(px[n - 1], bottom);
                fill.lineTo(px[0], bottom);
                fill.close();
                c.save();
                c.clipPath(fill);
                set.fillDrawable.setBounds((int) left, (int) top, (int) right, (int) bottom);
                set.fillDrawable.draw(c);
                c.restore();
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(set.color);
            paint.setStrokeWidth(set.lineWidth * dp);
            c.drawPath(path, paint);
            paint.setStyle(Paint.Style.FILL);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(set.valueTextSize * dp);
            paint.setTypeface(set.valueTypeface);
            for (int i = 0; i < n; i++) {
                Entry e = set.values.get(i);
                paint.setColor(set.circleColor);
                c.drawCircle(px[i], py[i], set.circleRadius * dp, paint);
                paint.setColor(set.circleHoleColor);
                c.drawCircle(px[i], py[i], set.circleHoleRadius * dp, paint);
                if (set.drawValues) {
                    paint.setColor(set.valueTextColor);
                    String text = set.valueFormatter != null
                            ? set.valueFormatter.getFormattedValue(e.y, e, s, null) : String.valueOf(e.y);
                    c.drawText(text, px[i], py[i] - (set.circleRadius + 4) * dp, paint);
                }
                Drawable icon = e.icon;
                if (icon != null) {
                    int x = (int) (px[i] + (set.iconOffset != null ? set.iconOffset.x * dp : 0));
                    int y = (int) (py[i] + (set.iconOffset != null ? set.iconOffset.y * dp : 0));
                    int w = icon.getIntrinsicWidth() / 2;
                    int h = icon.getIntrinsicHeight() / 2;
                    icon.setBounds(x - w, y - h, x + w, y + h);
                    icon.draw(c);
                }
            }
        }
    }

    /** Grid lines, labels and axis line of an enabled axis, labels spread evenly over its range. */
    private void drawAxis(Canvas c, AxisBase a, boolean isX, float left, float top, float right, float bottom) {
        if (!a.enabled) {
            return;
        }
        paint.setTextSize(a.textSize * dp);
        paint.setTypeface(Typeface.DEFAULT);
        paint.setTextAlign(isX ? Paint.Align.CENTER : Paint.Align.LEFT);
        for (int i = 0; i < a.labelCount; i++) {
            float v = a.min + i * (a.max - a.min) / Math.max(1, a.labelCount - 1);
            float p = isX ? map(v, a, left, right) : map(v, a, bottom, top);
            if (a.drawGridLines) {
                line(c, a.gridColor, a.gridLineWidth, isX ? p : left, isX ? top : p, isX ? p : right, isX ? bottom : p);
            }
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(a.textColor);
            c.drawText(a.label(v), isX ? p : left, isX ? bottom + a.textSize * dp * 1.5f : p - 2 * dp, paint);
        }
        if (a.drawAxisLine) {
            line(c, a.axisLineColor, a.axisLineWidth, left, bottom, isX ? right : left, isX ? bottom : top);
        }
    }

    private void line(Canvas c, int color, float width, float x1, float y1, float x2, float y2) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(color);
        paint.setStrokeWidth(width * dp);
        c.drawLine(x1, y1, x2, y2, paint);
    }

    /** Pixel position of value v on axis a, whose min..max spans from..to. */
    private float map(float v, AxisBase a, float from, float to) {
        float span = a.max - a.min;
        return from + (v - a.min) / (span == 0 ? 1 : span) * (to - from);
    }
}
