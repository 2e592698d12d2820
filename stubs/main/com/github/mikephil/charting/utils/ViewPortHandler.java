// Stand-in for MPAndroidChart's ViewPortHandler; the stand-in chart passes none to formatters.
package com.github.mikephil.charting.utils;

public class ViewPortHandler {
}
