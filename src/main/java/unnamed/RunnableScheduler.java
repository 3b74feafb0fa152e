package unnamed;

/** Runs work after a delay for a work configuration, by kind (6: the default, on the main thread). */
public final class RunnableScheduler {
    public final int kind;

    public RunnableScheduler(int kind) {
        this.kind = kind;
    }
}
