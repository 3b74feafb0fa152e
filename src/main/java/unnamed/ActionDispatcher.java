package unnamed;

/**
 * The header's clear-all action, set on the ClearDeleteButton at each header bind; the button reaches
 * the lock view (its adapter and notification listener) through the header producer held here.
 */
public final class ActionDispatcher {
    public final HeaderViewProducer headerProducer;

    public ActionDispatcher(HeaderViewProducer producer) {
        this.headerProducer = producer;
    }
}
