package unnamed;

/** Where the ads service sends the events of the ad it shows. */
public interface AdEventSink {
}
