// Stand-in for MPAndroidChart's data value formatter: the label drawn at a point.
package unnamed;

import com.github.mikephil.charting.data.Entry;

public interface DataValueFormatter {
    String getFormattedValue(float value, Entry entry, int dataSetIndex, ChartViewport viewPortHandler);
}
