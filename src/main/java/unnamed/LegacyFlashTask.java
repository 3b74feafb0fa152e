package unnamed;

import android.os.AsyncTask;

/**
 * Switches the torch on (1) or off (0) through LegacyCamera off the main thread; tasks run one
 * after another, so quick toggles keep their order.
 */
public class LegacyFlashTask extends AsyncTask<Void, Void, Void> {
    public final LegacyCamera camera;
    public final int on;

    public LegacyFlashTask(LegacyCamera camera, int on) {
        this.camera = camera;
        this.on = on;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        try {
            camera.setFlash(on == 1);
        } catch (Throwable t) {
            AppLog.error("set torch: %s", t.getMessage());
        }
        return null;
    }
}
