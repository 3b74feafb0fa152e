package unnamed;

/** A value that may be absent. */
public abstract class OptionalValue {
    public abstract Object get();

    public abstract boolean isPresent();
}
