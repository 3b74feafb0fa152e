package unnamed;

/** Handles a back gesture once it is committed. */
public interface BackHandler {
    void handleBackInvoked();
}
