// Stand-in for MPAndroidChart's XAxis: the horizontal axis of the chart.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
    public enum XAxisPosition { BOTTOM }

    /** Labels are drawn below the plot, the one position there is. */
    public void setPosition(XAxisPosition position) {
    }
}
