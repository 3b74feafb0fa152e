package unnamed;

/** A chain of work requests that runs after the work before it. */
public abstract class WorkContinuationBase {
}
