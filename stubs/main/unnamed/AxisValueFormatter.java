// Stand-in for MPAndroidChart's axis value formatter: the label for a value on an axis.
package unnamed;

public interface AxisValueFormatter {
    String getFormattedValue(float value, AxisBase axis);
}
