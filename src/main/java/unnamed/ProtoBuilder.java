package unnamed;

/**
 * Builds a protobuf-lite message: edits its own copy of instance; once built, the next edit
 * (after copyOnWrite) goes to a fresh copy so the built message stays as it was.
 */
public abstract class ProtoBuilder {
    public ProtoMessage instance;
    public boolean isBuilt;

    public ProtoBuilder(ProtoMessage defaultInstance) {
        instance = defaultInstance.copy();
    }

    public void copyOnWrite() {
        instance = instance.copy();
    }

    public ProtoMessage build() {
        isBuilt = true;
        return instance;
    }
}
