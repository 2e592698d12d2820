// Stand-in for MPAndroidChart's LineData: the data sets a LineChart draws.
package com.github.mikephil.charting.data;

import java.util.Arrays;
import java.util.List;

public class LineData {
    public final List<LineDataSet> sets;

    public LineData(LineDataSet... sets) {
        this.sets = Arrays.asList(sets);
    }

    public int getDataSetCount() {
        return sets.size();
    }

    /** Nothing is cached: the chart reads the sets on every draw. */
    public void notifyDataChanged() {
    }
}
