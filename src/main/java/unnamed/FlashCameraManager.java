package unnamed;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;

/**
 * Torch through the camera2 CameraManager (API 23 and later): the first camera with a flash is
 * switched. classId is the selector its caller passes (0); it is not read.
 */
public class FlashCameraManager {
    public final int classId;
    public Context context;
    public boolean flashOn;
    public CameraManager cameraManager;
    public String cameraId;

    public FlashCameraManager(int classId) {
        this.classId = classId;
    }

    public void initCameraManager() throws CameraAccessException {
        cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        for (String id : cameraManager.getCameraIdList()) {
            if (Boolean.TRUE.equals(cameraManager.getCameraCharacteristics(id).get(CameraCharacteristics.FLASH_INFO_AVAILABLE))) {
                cameraId = id;
                return;
            }
        }
    }

    public void setFlash(boolean on) throws CameraAccessException {
        cameraManager.setTorchMode(cameraId, on);
        flashOn = on;
    }
}
