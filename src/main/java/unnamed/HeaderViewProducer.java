package unnamed;

/**
 * Gives the notification list its header row (music card and notification centre with the clear
 * button): the host lock view lends the inflating context and keeps the bound header views.
 */
public final class HeaderViewProducer {
    public final LockScreenView host;

    public HeaderViewProducer(LockScreenView host) {
        this.host = host;
    }
}
