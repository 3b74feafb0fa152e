package unnamed;

import android.hardware.Camera;

/**
 * Torch through the old Camera API (before API 23): the camera is opened with the flash in torch
 * mode and released when switched off. classId is the selector its caller passes (12); it is not
 * read.
 */
public class LegacyCamera {
    public final int classId;
    public boolean flashOn;
    public Camera camera;

    public LegacyCamera(int classId, boolean flashOn) {
        this.classId = classId;
        this.flashOn = flashOn;
    }

    public void setFlash(boolean on) {
        if (on) {
            if (camera == null) camera = Camera.open();
            Camera.Parameters parameters = camera.getParameters();
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            camera.setParameters(parameters);
            camera.startPreview();
        } else if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        flashOn = on;
    }
}
