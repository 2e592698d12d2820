// Stand-in for MPAndroidChart's YAxis: a vertical axis of the chart (the chart draws the left one).
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    public enum AxisDependency { LEFT }
}
