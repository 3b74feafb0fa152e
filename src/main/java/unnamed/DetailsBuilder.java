package unnamed;

/** Builds a Details message. */
public final class DetailsBuilder extends ProtoBuilder {
    public DetailsBuilder() {
        super(new Details());
    }
}
