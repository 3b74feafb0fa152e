package unnamed;

/**
 * The shared background scheduler for loading and saving work (RxJava's Schedulers.io()).
 */
public abstract class SchedulerPool {
    public static TaskScheduler io = new TaskScheduler(4);
}
