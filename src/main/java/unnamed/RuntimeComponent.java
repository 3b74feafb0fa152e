package unnamed;

import android.os.Looper;

/** A part of the measurement runtime: its runtime, set up once, used off the main thread. */
public class RuntimeComponent {
    public Object runtime;
    public boolean initialized;

    public void checkOnWorkerThread() {
        if (Looper.myLooper() == Looper.getMainLooper()) throw new IllegalStateException("Call expected from worker thread");
    }

    public void checkInitialized() {
        if (!initialized) throw new IllegalStateException("Not initialized");
    }
}
