/*
 * Creates threads with fixed naming patterns; the id chosen at construction decides both what the
 * delegate slot holds and how newThread builds and names each thread.
 */
package unnamed;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class NamedThreadFactory implements ThreadFactory {
    public final int factoryId;
    public final Object delegate;

    public NamedThreadFactory(int id) {
        this.factoryId = id;
        // Id 1 gets the platform default factory; 0 and every other id get a counter starting at
        // zero.
        switch (id) {
            case 0:
            default:
                this.delegate = new AtomicInteger(0);
                return;
            case 1:
                this.delegate = Executors.defaultThreadFactory();
        }
    }

    @Override
    public final Thread newThread(Runnable r) {
        Thread thread;
        switch (factoryId) {
            case 0:
                thread = new Thread(r);
                // The counter is read and advanced atomically, so threads are named
                // arch_disk_io_0, arch_disk_io_1 and so on without repeats, even when created
                // concurrently.
                thread.setName("arch_disk_io_" + ((AtomicInteger) this.delegate).getAndIncrement());
                return thread;
            default:
                thread = ((ThreadFactory) this.delegate).newThread(r);
                // Every thread from this path gets the same name.
                thread.setName("ScionFrontendApi");
                return thread;
        }
    }
}
