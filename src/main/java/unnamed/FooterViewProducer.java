package unnamed;

/**
 * Gives the notification list its footer row (space below the last card); the host lock view lends
 * the inflating context.
 */
public final class FooterViewProducer {
    public final LockScreenView host;

    public FooterViewProducer(LockScreenView host) {
        this.host = host;
    }
}
