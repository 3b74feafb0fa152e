package unnamed;

/** An event sent to the measurement service. */
public abstract class EventParcel extends SafeParcel {
}
