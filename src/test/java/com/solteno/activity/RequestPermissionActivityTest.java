/*
 * Robolectric tests for RequestPermissionActivity, which picks what to ask for from the intent's
 * action. Phone, camera and storage actions each request one permission with their own request
 * code, and any result finishes the screen. An already granted permission or a missing action
 * finishes at once. The settings action shows a dialog that opens this app's details page. The
 * record action asks for storage writing and audio unless an extra drops audio, and may first show
 * a rationale dialog. An unknown action requests camera and storage together while a settings
 * dialog stays up.
 */
package com.solteno.activity;

import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Process;
import android.provider.Settings;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import unnamed.StringRes;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The permission screen the lock screen, the flash button and the service start with an action. */
@RunWith(RobolectricTestRunner.class)
public class RequestPermissionActivityTest {
    private static final String STORAGE = "android.permission.READ_EXTERNAL_STORAGE";
    private static final String WRITE = "android.permission.WRITE_EXTERNAL_STORAGE";
    private static final String AUDIO = "android.permission.RECORD_AUDIO";
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    private RequestPermissionActivity start(Intent intent) {
        return Robolectric.buildActivity(RequestPermissionActivity.class, intent).setup().get();
    }

    private RequestPermissionActivity start(String action) {
        return start(new Intent(app, RequestPermissionActivity.class).setAction(action));
    }

    /**
     * Compares the permissions of the last request in order, then its request code.
     */
    private static void assertRequested(RequestPermissionActivity activity, int code, String... permissions) {
        PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(permissions, request.requestedPermissions);
        assertEquals(code, request.requestCode);
    }

    private static AlertDialog shownDialog() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /** Taps a dialog button; AlertDialog hands the tap to its listener through the main looper. */
    private static void press(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * android.R.id.message is the text view an AlertDialog uses for its message.
     */
    private String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * Idles first, since finishing may be posted after a result or a dialog tap.
     */
    private static boolean finishing(RequestPermissionActivity activity) {
        ShadowLooper.idleMainLooper();
        return activity.isFinishing();
    }

    @Test
    public void eachActionRequestsItsPermissionAndTheResultFinishes() {
        // Each row holds an action, the permission it must request and the request code; phone and
        // camera share code 0, storage uses 3.
        String[][] cases = {
                {"EXTRA_PHONE_STATE_PERMISSION", "android.permission.READ_PHONE_STATE", "0"},
                {"EXTRA_CAMERA_PERMISSION", "android.permission.CAMERA", "0"},
                {"EXTRA_STORAGE_PERMISSION", STORAGE, "3"}};
        for (String[] c : cases) {
            RequestPermissionActivity activity = start(c[0]);
            assertRequested(activity, Integer.parseInt(c[2]), c[1]);
            assertFalse(finishing(activity));
            // A denied result, -1, must finish the screen, which was still open before it.
            activity.onRequestPermissionsResult(Integer.parseInt(c[2]), new String[] {c[1]}, new int[] {-1});
            assertTrue(c[0], finishing(activity));
        }
    }

    @Test
    public void aGrantedPermissionIsNotAskedForAndThatOrNoActionFinishes() {
        // With camera granted, the camera action requests nothing and finishes; an intent with no
        // action also finishes.
        shadowOf(app).grantPermissions("android.permission.CAMERA");
        RequestPermissionActivity activity = start("EXTRA_CAMERA_PERMISSION");
        assertNull(shadowOf(activity).getLastRequestedPermission());
        assertTrue(finishing(activity));
        assertTrue(finishing(start(new Intent(app, RequestPermissionActivity.class))));
    }

    @Test
    public void settingsDialogOkOpensTheAppDetails() {
        RequestPermissionActivity activity = start("EXTRA_SETTINGS_PERMISSION");
        AlertDialog dialog = shownDialog();
        // The settings dialog cannot be cancelled; its positive button opens the application
        // details page for this package, then the screen finishes.
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals(app.getString(StringRes.settings_permission_dialog), message(dialog));
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.getAction());
        assertEquals(Uri.parse("package:" + app.getPackageName()), intent.getData());
        assertTrue(finishing(activity));
    }

    @Test
    public void settingsDialogCancelFinishesAndBackKeyCloses() {
        RequestPermissionActivity activity = start("EXTRA_SETTINGS_PERMISSION");
        // The negative button finishes without starting any activity.
        press(shownDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertTrue(finishing(activity));
        assertNull(shadowOf(activity).getNextStartedActivity());

        start("EXTRA_SETTINGS_PERMISSION");
        AlertDialog dialog = shownDialog();
        // A back press sent as a down and up pair must close the second dialog.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void recordAsksForFilesAndAudioUnlessTheExtraSaysNo() {
        // Request code 4 for both; with the extra set to false only storage writing is asked for.
        assertRequested(start("EXTRA_RECORD_PERMISSION"), 4, WRITE, AUDIO);
        assertRequested(start(new Intent(app, RequestPermissionActivity.class).setAction("EXTRA_RECORD_PERMISSION")
                .putExtra("EXTRA_RECORD_PERMISSION", false)), 4, WRITE);
    }

    @Test
    public void recordExplainsFirstWhenTheSystemSaysSo() {
        // With the system asking for an audio rationale, the dialog shows first and nothing is
        // requested until its positive button is tapped.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(AUDIO, true);
        RequestPermissionActivity activity = start("EXTRA_RECORD_PERMISSION");
        assertNull(shadowOf(activity).getLastRequestedPermission());
        AlertDialog dialog = shownDialog();
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals(app.getString(StringRes.require_record_permission_record_audio), message(dialog));
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertRequested(activity, 4, WRITE, AUDIO);

        activity = start("EXTRA_RECORD_PERMISSION");
        // Declining the rationale finishes without any request.
        press(shownDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertNull(shadowOf(activity).getLastRequestedPermission());
        assertTrue(finishing(activity));
    }

    @Test
    public void anUnknownActionAsksForTheBaseSetInOneRequestAndTheDialogOutlivesItsResult() {
        // Write-settings access is denied through app ops, so besides the request the settings
        // dialog shows.
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(
                AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);
        RequestPermissionActivity activity = start("OTHER");
        assertRequested(activity, 0, "android.permission.CAMERA", STORAGE);
        AlertDialog dialog = shownDialog();
        assertEquals(app.getString(StringRes.settings_permission_dialog), message(dialog));
        // Both granted, 0 each, yet the screen stays open while the dialog shows; only the
        // dialog's negative button finishes it.
        activity.onRequestPermissionsResult(0, new String[] {"android.permission.CAMERA", STORAGE}, new int[] {0, 0});
        assertFalse(finishing(activity));
        press(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(finishing(activity));
    }
}
