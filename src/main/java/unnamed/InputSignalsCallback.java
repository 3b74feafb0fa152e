package unnamed;

/** Waits for the input signals of an ad request. */
public class InputSignalsCallback {
    public final PendingSignals future = new PendingSignals();
}
