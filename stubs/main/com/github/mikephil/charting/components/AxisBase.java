// Stand-in for MPAndroidChart's AxisBase: range, label count, grid and text style of one chart axis.
package com.github.mikephil.charting.components;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.text.DecimalFormat;

/**
 * Holds one axis's settings, which LineChart reads as fields while drawing.
 */
public class AxisBase extends ComponentBase {
    /**
     * The range starts at 0 to 0 and changes only through the setters, unlike MPAndroidChart,
     * which derives an unset range from the data.
     */
    public float min;
    public float max;
    public int labelCount = 6;
    public boolean drawGridLines = true;
    public boolean drawAxisLine = true;
    public int gridColor = Color.LTGRAY;
    public int axisLineColor = Color.GRAY;
    public int textColor = Color.BLACK;
    public float gridLineWidth = 1f;
    public float axisLineWidth = 1f;
    public float textSize = 10f;
    public IAxisValueFormatter formatter;

    public void setAxisMinimum(float min) {
        this.min = min;
    }

    public void setAxisMaximum(float max) {
        this.max = max;
    }

    /** Labels are always spread evenly from min to max, as with force. */
    public void setLabelCount(int count, boolean force) {
        labelCount = count;
    }

    public void setValueFormatter(IAxisValueFormatter formatter) {
        this.formatter = formatter;
    }

    public void setDrawGridLines(boolean draw) {
        drawGridLines = draw;
    }

    public void setGridColor(int color) {
        gridColor = color;
    }

    public void setGridLineWidth(float dp) {
        gridLineWidth = dp;
    }

    public void setDrawAxisLine(boolean draw) {
        drawAxisLine = draw;
    }

    public void setAxisLineWidth(float dp) {
        axisLineWidth = dp;
    }

    public void setAxisLineColor(int color) {
        axisLineColor = color;
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    public void setTextSize(float dp) {
        textSize = dp;
    }

    public String label(float value) {
        return formatter != null ? formatter.getFormattedValue(value, this) : new DecimalFormat("0.#").format(value);
    }
}
