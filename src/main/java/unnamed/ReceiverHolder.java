package unnamed;

/**
 * A receiver with what it needs to register itself: the context, the filter and the object its
 * broadcasts act on.
 */
public final class ReceiverHolder {
    public Object context;
    public Object filter;
    public Object callback;
    public Object receiver;
}
