package unnamed;

import android.os.AsyncTask;

/**
 * Switches the torch on (1) or off (0) through FlashCameraManager off the main thread; tasks run
 * one after another, so quick toggles keep their order.
 */
public class CameraFlashTask extends AsyncTask<Void, Void, Void> {
    public final FlashCameraManager manager;
    public final int on;

    public CameraFlashTask(FlashCameraManager manager, int on) {
        this.manager = manager;
        this.on = on;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        try {
            manager.setFlash(on == 1);
        } catch (Throwable t) {
            AppLog.error("set torch: %s", t.getMessage());
        }
        return null;
    }
}
