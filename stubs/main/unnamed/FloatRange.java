// Stand-in for MPAndroidChart's float pair; here the offset (dp) of entry icons from their point.
package unnamed;

public class FloatRange {
    public final float x;
    public final float y;

    public FloatRange(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
