package unnamed;

/** A conditional user property sent to the measurement service. */
public abstract class ConditionalPropertyParcel extends SafeParcel {
}
