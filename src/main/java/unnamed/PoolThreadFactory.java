package unnamed;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/** Names the threads of a work pool: "WM.task-N" for the task executor, else "androidx.work-N". */
public final class PoolThreadFactory implements ThreadFactory {
    public final boolean isTaskExecutor;
    public final AtomicInteger count = new AtomicInteger();

    public PoolThreadFactory(boolean isTaskExecutor) {
        this.isTaskExecutor = isTaskExecutor;
    }

    @Override
    public Thread newThread(Runnable r) {
        return new Thread(r, (isTaskExecutor ? "WM.task-" : "androidx.work-") + count.incrementAndGet());
    }
}
