package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Runs tasks on a fixed pool of background (daemon) threads (RxJava's io Scheduler).
 */
public final class TaskScheduler {
    private final ExecutorService executor;

    public TaskScheduler(int threads) {
        executor = Executors.newFixedThreadPool(threads, task -> {
            final Thread thread = new Thread(task, "TaskScheduler");
            thread.setDaemon(true);
            return thread;
        });
    }

    /** Queues the task; cancelling the result takes it off the queue or interrupts it. */
    public Cancellable scheduleDirect(Runnable task) {
        final Future<?> future = executor.submit(task);
        return () -> future.cancel(true);
    }
}
