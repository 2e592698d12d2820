// Stand-in for MPAndroidChart's MPPointF, a point of two floats; here the offset (dp) of entry icons from their point.
package com.github.mikephil.charting.utils;

public class MPPointF {
    public final float x;
    public final float y;

    public MPPointF(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
