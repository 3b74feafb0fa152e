package unnamed;

/** The app details sent with each measurement call. */
public abstract class EventInfo extends SafeParcel {
}
