package unnamed;

/** A user property sent to the measurement service. */
public abstract class UserPropertyParcel extends SafeParcel {
}
