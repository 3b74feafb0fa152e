package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs tasks on the main thread through a Handler (RxAndroid's main-thread scheduler).
 */
public final class MainScheduler {
    /** Posts the task; cancelling the result removes it if it has not run yet. */
    public Cancellable scheduleDirect(Runnable task) {
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(task);
        return () -> handler.removeCallbacks(task);
    }
}
