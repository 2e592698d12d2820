// Stand-in for MPAndroidChart's XAxis: the horizontal axis of the chart.
package unnamed;

public class XAxis extends AxisBase {
    public enum XAxisPosition { BOTTOM }

    /** Labels are drawn below the plot, the one position there is. */
    public void setPosition(XAxisPosition position) {
    }
}
