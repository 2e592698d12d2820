/*
 * An exponential ease-in-out curve: it changes slowly near both ends and fastest at mid-duration.
 */
package unnamed;

public class ExpoEaseInOut extends Easing {
    @Override
    public Float calculate(float time, float startValue, float change, float duration) {
        if (time == 0) {
            return startValue;
        }

        if (time == duration) {
            return startValue + change;
        }
        // Time is rescaled to the range 0 to 2; the exact endpoints are handled above. At half the
        // duration the result is startValue + change/2.
        if ((time /= duration / 2) < 1) {
            return change / 2 * (float) Math.pow(2, 10 * (time - 1)) + startValue;
        } else {
            return change / 2 * (-(float) Math.pow(2, -10 * --time) + 2) + startValue;
        }

    }
}
