/*
 * Holds a fixed-length float array plus scale factors, pivot coordinates and a cursor for
 * subclasses to fill; reset rewinds the cursor without clearing values.
 */
package unnamed;

public abstract class ScaledBuffer<T> {

    public final float[] values;
    public float scaleX = 1, scaleY = 1;
    public int pivotX = 0, pivotY = 0;
    public int cursor = 0;

    public ScaledBuffer(int size) {
        // The length never changes after construction, and getSize reports it.
        this.values = new float[size];
    }

    /**
     * Sets the scale factors.
     */
    public void setScale(float scaleX, float scaleY) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }

    /**
     * Reset the cursor
     */
    public void reset() {
        this.cursor = 0;
    }

    public int getSize() {
        return values.length;
    }
}
