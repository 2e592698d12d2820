// Stand-in for MPAndroidChart's LineDataSet: one series of entries and its drawing style.
package com.github.mikephil.charting.data;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.MPPointF;

import java.util.List;

/**
 * Holds one series' entries and style as public fields, which LineChart reads on every draw.
 */
public class LineDataSet {
    public List<Entry> values;
    public MPPointF iconOffset;
    public int color = Color.BLUE;
    public int circleColor = Color.BLUE;
    public int circleHoleColor = Color.WHITE;
    public int valueTextColor = Color.BLACK;
    public float circleRadius = 4f;
    public float circleHoleRadius = 2f;
    public float lineWidth = 1f;
    public float valueTextSize = 9f;
    public Typeface valueTypeface;
    public boolean drawValues = true;
    public boolean drawFilled;
    public Drawable fillDrawable;
    public IValueFormatter valueFormatter;

    /**
     * The label is ignored here, unlike MPAndroidChart, which keeps it as the set's name for the
     * legend.
     */
    public LineDataSet(List<Entry> values, String label) {
        this.values = values;
    }

    public void setValues(List<Entry> values) {
        this.values = values;
    }

    /** Offset in dp of each entry's icon from its point. */
    public void setIconsOffset(MPPointF offset) {
        iconOffset = offset;
    }

    /** Every set is scaled by the left axis, the only side there is. */
    public void setAxisDependency(YAxis.AxisDependency dependency) {
    }

    /** The stand-in chart takes no touch, so nothing is highlighted. */
    public void setHighlightColor(int color) {
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setDrawValues(boolean draw) {
        drawValues = draw;
    }

    public void setValueTextSize(float dp) {
        valueTextSize = dp;
    }

    public void setValueTypeface(Typeface typeface) {
        valueTypeface = typeface;
    }

    public void setValueFormatter(IValueFormatter formatter) {
        valueFormatter = formatter;
    }

    public void setCircleColor(int color) {
        circleColor = color;
    }

    public void setValueTextColor(int color) {
        valueTextColor = color;
    }

    public void setCircleHoleColor(int color) {
        circleHoleColor = color;
    }

    public void setCircleRadius(float dp) {
        circleRadius = dp;
    }

    public void setCircleHoleRadius(float dp) {
        circleHoleRadius = dp;
    }

    public void setLineWidth(float dp) {
        lineWidth = dp;
    }

    public void setDrawFilled(boolean filled) {
        drawFilled = filled;
    }

    public void setFillDrawable(Drawable drawable) {
        fillDrawable = drawable;
    }
}
