package unnamed;

/** Wraps an object so it can be handed through a service call. */
public final class ObjectHandle {
    public final Object value;

    public ObjectHandle(Object value) {
        this.value = value;
    }
}
