package unnamed;

/** Reports activity lifecycle steps to the measurement client it belongs to. */
public class ActivityLifecycleObserver {
    public Object client;
}
