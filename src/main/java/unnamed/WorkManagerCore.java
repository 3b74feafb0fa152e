package unnamed;

/** The work manager that work continuations are enqueued on. */
public abstract class WorkManagerCore {
}
