/*
 * OptionalValue that always holds a value: get returns it and isPresent is true.
 */
package unnamed;

public final class PresentOptional extends OptionalValue {
    public final Object value;

    public PresentOptional(Object value) {
        this.value = value;
    }

    @Override
    public final Object get() {
        return this.value;
    }

    @Override
    public final boolean isPresent() {
        return true;
    }

    @Override
    public final boolean equals(Object object) {
        if (object instanceof PresentOptional) {
            PresentOptional presentOptional = (PresentOptional) object;
            // Equality compares the held values; a null value makes equals, hashCode and toString
            // throw NullPointerException.
            return this.value.equals(presentOptional.value);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.value.hashCode() + 1502476572;
    }

    @Override
    public final String toString() {
        String valueOf = this.value.toString();
        // Capacity is the value's length plus 13, the 12 characters of "Optional.of(" and the
        // closing ")"; e.g. "abc" gives 16, so the buffer never grows.
        return new StringBuilder(valueOf.length() + 13).append("Optional.of(").append(valueOf).append(")").toString();
    }
}
