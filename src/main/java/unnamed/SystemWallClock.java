package unnamed;

/** The clock that gives the wall-clock time. */
public final class SystemWallClock {
    public long currentTimeMillis() {
        return System.currentTimeMillis();
    }
}
