package unnamed;

/** The input-merger factory of a work configuration, by kind (0: the default one). */
public final class MergerFactory {
    public final int kind;

    public MergerFactory(int kind) {
        this.kind = kind;
    }
}
