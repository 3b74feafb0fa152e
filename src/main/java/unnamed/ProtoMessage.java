package unnamed;

/** A protobuf-lite message; copy() gives a copy that can be changed without touching this one. */
public abstract class ProtoMessage implements Cloneable {
    public ProtoMessage copy() {
        try {
            return (ProtoMessage) clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
