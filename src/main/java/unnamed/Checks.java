/*
 * Throws NullPointerException for a null value, otherwise returns it unchanged.
 */
package unnamed;

/** Argument checks. */
public final class Checks {
    public static Object checkNotNull(Object value) {
        if (value == null) throw new NullPointerException("null reference");
        return value;
    }
}
