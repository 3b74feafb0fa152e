package unnamed;

/** The default worker factory of a work configuration. */
public final class StandardWorkerFactory {
}
