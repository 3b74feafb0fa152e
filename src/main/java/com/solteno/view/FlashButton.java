/*
 * Toggles the device torch from an image button and keeps its icon in step with an on/off flag.
 * The constructor picks a backend by API level: a FlashCameraManager on Android M and later, or a
 * LegacyCamera before it. It registers the click listener only when the device reports a camera
 * flash. Each click flips flashOn, swaps the icon, and hands the chosen backend to a task with 1
 * for on or 0 for off. On M and later, a missing camera permission instead opens
 * RequestPermissionActivity.
 */
package com.solteno.view;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Toast;

import com.solteno.activity.RequestPermissionActivity;
import com.solteno.customui.ImageViewClickAnimation;

import unnamed.AppLog;
import unnamed.CameraFlashTask;
import unnamed.PermissionRequester;
import unnamed.DrawableIds;
import unnamed.FlashCameraManager;
import unnamed.LegacyCamera;
import unnamed.LegacyFlashTask;
import unnamed.StringRes;

public class FlashButton extends ImageViewClickAnimation implements View.OnClickListener {

    public final Context context;
    public FlashCameraManager cameraManager;
    public LegacyCamera legacyCamera;
    /**
     * Holds the state last requested by a click; onAttachedToWindow reads it to choose the icon.
     */
    public boolean flashOn = false;

    public FlashButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                FlashCameraManager manager = new FlashCameraManager(0);
                manager.flashOn = false;
                try {
                    manager.context = context;
                    // A failure here is only logged; the manager is still stored below, so later
                    // clicks go on to use it.
                    manager.initCameraManager();
                } catch (Throwable t) {
                    AppLog.error("init camera manager: %s", t.getMessage());
                }
                cameraManager = manager;
                flashOn = cameraManager.flashOn;
            } else {
                // Below M the flag starts off and the legacy camera is the only backend, so
                // cameraManager stays null.
                legacyCamera = new LegacyCamera(12, false);
                flashOn = false;
            }
            // Without the flash feature no listener is set, so the button never toggles anything.
            setOnClickListener(this);
        } else {
            setImageResource(DrawableIds.ic_flash);
        }
        setImageResource(DrawableIds.ic_flash);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (flashOn) {
            setImageResource(DrawableIds.ic_flash_on);
        } else {
            setImageResource(DrawableIds.ic_flash);
        }
    }

    @Override
    public void onClick(View v) {
        if (v != null) {
            int sdk = Build.VERSION.SDK_INT;
            // Before M there are no runtime permissions, so the check is skipped; from M on the
            // toggle runs only with camera permission granted.
            if (sdk < Build.VERSION_CODES.M || PermissionRequester.checkCameraPermission(context) == PackageManager.PERMISSION_GRANTED) {
                // The flag and icon change before the null checks below, so a missing backend
                // still leaves the icon flipped.
                flashOn = !flashOn;
                if (flashOn) {
                    setImageResource(DrawableIds.ic_flash_on);
                } else {
                    setImageResource(DrawableIds.ic_flash);
                }

                if (sdk >= Build.VERSION_CODES.M) {
                    if (cameraManager == null) return;
                    if (flashOn) {
                        new CameraFlashTask(cameraManager, 1).execute();
                    } else {
                        new CameraFlashTask(cameraManager, 0).execute();
                    }
                } else {
                    if (legacyCamera == null) return;
                    if (flashOn) {
                        new LegacyFlashTask(legacyCamera, 1).execute();
                    } else {
                        new LegacyFlashTask(legacyCamera, 0).execute();
                    }
                }
                return;
            }
        }

        // no view or camera permission missing: ask for the permission
        Intent intent = new Intent(context, RequestPermissionActivity.class);
        // The flag lets startActivity work even when this context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction("EXTRA_CAMERA_PERMISSION");
        context.startActivity(intent);
        Toast.makeText(context, StringRes.must_grant_camera_permission, Toast.LENGTH_LONG).show();
    }
}
