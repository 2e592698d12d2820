/*
 * Cubic ease-in-out: output moves from b by change c as t runs over duration d.
 */
package unnamed;

public class EaseInOutCubic extends Easing {

    @Override
    public Float calculate(float t, float b, float c, float d) {
        // Halving d splits the curve at its midpoint; e.g. t=1, d=4 gives t=0.5, returning c/16 +
        // b.
        if ((t /= d / 2) < 1) {
            return c / 2 * t * t * t + b;
        } else {
            return c / 2 * ((t -= 2) * t * t + 2) + b;
        }
    }
}
