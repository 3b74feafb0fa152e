package unnamed;

/** Builds a Summary message. */
public final class SummaryBuilder extends ProtoBuilder {
    public SummaryBuilder() {
        super(new Summary());
    }
}
