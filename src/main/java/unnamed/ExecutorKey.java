/*
 * Pairs a Glide resource callback with an executor; equality and hash use only the callback.
 */
package unnamed;

import com.bumptech.glide.request.ResourceCallback;

import java.util.concurrent.Executor;

public final class ExecutorKey {
    public final ResourceCallback key;
    public final Executor executor;

    public ExecutorKey(ResourceCallback key, Executor executor) {
        this.key = key;
        this.executor = executor;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof ExecutorKey) {
            ExecutorKey executorKey = (ExecutorKey) obj;
            // The executor is ignored, so the same callback with different executors compares
            // equal; a null key throws NullPointerException.
            return this.key.equals(executorKey.key);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.key.hashCode();
    }
}
