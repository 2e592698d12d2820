package unnamed;

/** An easing curve: the value at time t of a change c from b over duration d. */
public abstract class Easing {

    public abstract Float calculate(float t, float b, float c, float d);
}
