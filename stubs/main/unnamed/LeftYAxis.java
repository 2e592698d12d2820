// Stand-in for MPAndroidChart's YAxis: a vertical axis of the chart (the chart draws the left one).
package unnamed;

public class LeftYAxis extends AxisBase {
    public enum AxisSide { LEFT }
}
