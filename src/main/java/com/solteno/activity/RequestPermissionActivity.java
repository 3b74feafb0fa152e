/*
 * Routes one launch to runtime permission requests. onCreate maps the intent action to a small
 * code and each code to one request path; an unknown action falls to the base set of camera,
 * storage and write-settings access. The activity finishes itself in one of two ways: at once when
 * nothing needs asking, or from onRequestPermissionsResult once the system answers. The
 * settingsDialog field lets that callback keep the activity open while the write-settings dialog
 * is showing. Any throwable in onCreate ends the whole task.
 */
package com.solteno.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.Toast;

import java.util.ArrayList;

import unnamed.BaseActivity;
import unnamed.DialogBuilder;
import unnamed.DialogClickListener;
import unnamed.DialogKeyListener;
import unnamed.DialogParams;
import androidx.appcompat.app.AlertDialog;
import unnamed.AppLog;
import unnamed.PermissionCheckListener;
import unnamed.PermissionRequester;
import unnamed.StringRes;

/**
 * Turns the launching intent's action into a single runtime permission request. With no intent at
 * all, it asks for the base set instead; an intent with no action closes it.
 */
public class RequestPermissionActivity extends BaseActivity {
    /**
     * Passed with the phone-state, camera and base requests. onRequestPermissionsResult never
     * compares it, so a result with any code ends the activity the same way.
     */
    public static final int PERMISSION_REQUEST_CODE = 0;
    /**
     * The application context is used for canWrite, the settings intent and the toast. Starting an
     * activity from it needs FLAG_ACTIVITY_NEW_TASK, which openWriteSettings adds.
     */
    public Context appContext;
    /**
     * Built on the first requestSettingsPermission call and reused after that. Its showing state
     * is the only thing onRequestPermissionsResult checks before finishing.
     */
    public AlertDialog settingsDialog;

    @Override
    public final void onCreate(Bundle bundle) {
        try {
            super.onCreate(bundle);
            this.appContext = getApplicationContext();
            final Intent intent = getIntent();
            if (intent == null) {
                requestBasePermissions();
                return;
            }
            final String action = intent.getAction();
            AppLog.e("intent != null, action = %s", action);
            if (action != null) {
                // Stays -1 for any action not listed, which reaches the default branch. For
                // example, an action "EXTRA_FOO" ends in requestBasePermissions.
                int permission = -1;
                switch (action) {
                    case "EXTRA_PHONE_STATE_PERMISSION":
                        permission = 0;
                        break;
                    case "EXTRA_CAMERA_PERMISSION":
                        permission = 1;
                        break;
                    case "EXTRA_SETTINGS_PERMISSION":
                        permission = 2;
                        break;
                    case "EXTRA_STORAGE_PERMISSION":
                        permission = 3;
                        break;
                    case "EXTRA_RECORD_PERMISSION":
                        permission = 4;
                        break;
                }
                // Every branch returns, so one launch makes at most one kind of request. Runtime
                // requests only exist from API 23, so older versions, like a granted permission,
                // finish at once: no result will come to finish them.
                switch (permission) {
                    case 0:
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                                && PermissionRequester.checkPhoneStatePermission(this) != PackageManager.PERMISSION_GRANTED)
                            PermissionRequester.requestPermissions(this,
                                    new String[] { "android.permission.READ_PHONE_STATE" }, PERMISSION_REQUEST_CODE);
                        else finish();
                        return;
                    case 1:
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                                && PermissionRequester.checkCameraPermission(this) != PackageManager.PERMISSION_GRANTED)
                            PermissionRequester.requestPermissions(this, new String[] { "android.permission.CAMERA" },
                                    PERMISSION_REQUEST_CODE);
                        else finish();
                        return;
                    case 2:
                        // Unlike the other cases, there is no version or canWrite check here, so
                        // the dialog shows even when write access is already granted.
                        requestSettingsPermission();
                        return;
                    case 3:
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                                && PermissionRequester.checkStoragePermission(this) != PackageManager.PERMISSION_GRANTED)
                            PermissionRequester.requestStoragePermissions(this,
                                    new String[]{"android.permission.READ_EXTERNAL_STORAGE"});
                        else finish();
                        return;
                    case 4:
                        // The extra is keyed by the action string itself and defaults to true, so
                        // audio is asked for unless the caller passes false. With false, only
                        // WRITE_EXTERNAL_STORAGE is requested.
                        requestRecordPermission(intent.getBooleanExtra(action, true));
                        return;
                    default:
                        requestBasePermissions();
                }
                return;
            }
            finish();
        } catch (Throwable e) {
            AppLog.e("onCreate error..");
            // finishAndRemoveTask also drops the task, so a launch that failed leaves no entry in
            // recents.
            finishAndRemoveTask();
        }
    }

    @Override
    public final void onRequestPermissionsResult(final int requestCode, final String[] permissions,
                                                 final int[] grantResults) {
        // The activity finishes after every result, whether granted or denied, unless the
        // settings dialog of the base set still waits for an answer; its buttons finish it then.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (this.settingsDialog == null || !this.settingsDialog.isShowing())
            finish();
    }

    public final void requestBasePermissions() {
        int sdkInt = Build.VERSION.SDK_INT;
        // The missing runtime permissions go out as one request: a second request while one is
        // open would be answered at once with an empty result, which finishes the activity.
        final ArrayList<String> missing = new ArrayList<>();
        // Below API 23 both checks are skipped, so missing stays empty and no runtime request is
        // made.
        if (sdkInt >= Build.VERSION_CODES.M
                && PermissionRequester.checkCameraPermission(this) != PackageManager.PERMISSION_GRANTED)
            missing.add("android.permission.CAMERA");
        if (sdkInt >= Build.VERSION_CODES.M
                && PermissionRequester.checkStoragePermission(this) != PackageManager.PERMISSION_GRANTED)
            missing.add("android.permission.READ_EXTERNAL_STORAGE");
        if (!missing.isEmpty())
            PermissionRequester.requestPermissions(this, missing.toArray(new String[0]), PERMISSION_REQUEST_CODE);
        // Write access is not a runtime permission; it is checked with canWrite and asked for
        // through the dialog. When camera is missing and canWrite is false, both the request and
        // the dialog start. The result then arrives while the dialog shows, so the activity stays
        // open. When missing is non-empty and canWrite is true, nothing finishes here and the
        // result callback finishes it.
        if (sdkInt >= Build.VERSION_CODES.M && !Settings.System.canWrite(this.appContext))
            requestSettingsPermission();
        else if (missing.isEmpty())
            finish();
    }

    public final void requestRecordPermission(boolean recordAudio) {
        AppLog.e("requestRecordPermission...");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            final String[] permissions = recordAudio ?
                    new String[] {
                            "android.permission.WRITE_EXTERNAL_STORAGE",
                            "android.permission.RECORD_AUDIO"
                    }
                    : new String[] { "android.permission.WRITE_EXTERNAL_STORAGE" };
            // The flags are ORed, so a single permission needing a rationale is enough to show the
            // explanation dialog before asking.
            boolean showRationale = false;
            for (final String permission : permissions)
                showRationale |= shouldShowRequestPermissionRationale(permission);
            // shouldShowRequestPermissionRationale is false both on the first ask and after a
            // permanent denial, so both cases request directly.
            if (!showRationale) {
                PermissionRequester.requestRecordPermissions(this, permissions);
                return;
            }
            final int messageRes = recordAudio ?
                    StringRes.require_record_permission_record_audio
                    : StringRes.request_record_permission_access_file;
            final DialogBuilder dialogBuilder = new DialogBuilder(this);
            final DialogParams params = dialogBuilder.params;
            params.message = params.context.getText(messageRes);
            // Not cancelable, so back or an outside touch cannot close it; only its two buttons
            // can.
            params.cancelable = false;
            dialogBuilder.setPositiveButton(android.R.string.ok, new PermissionCheckListener(this, permissions, 1));
            dialogBuilder.setNegativeButton(android.R.string.cancel, new DialogClickListener(this, 1));
            dialogBuilder.create().show();
        } else {
            finish();
        }
    }

    public final void openWriteSettings() {
        // Rechecked here so the settings page opens only on API 23 and above when access is still
        // missing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.System.canWrite(this.appContext)) {
            try {
                final Intent intent = new Intent("android.settings.action.MANAGE_WRITE_SETTINGS",
                                Uri.parse("package:" + this.appContext.getPackageName()));
                // EXCLUDE_FROM_RECENTS keeps this settings task out of the recents list.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                this.appContext.startActivity(intent);
            } catch (Throwable e) {
                // Reached when no activity handles the settings action, for example an
                // ActivityNotFoundException, so the user gets a short notice instead of a crash.
                Toast.makeText(this.appContext, StringRes.application_not_found, Toast.LENGTH_SHORT).show();
            }
        }
    }

    public final void requestSettingsPermission() {
        try {
            final DialogBuilder dialogBuilder = new DialogBuilder(this);
            final DialogParams params = dialogBuilder.params;
            params.cancelable = false;
            params.title = params.context.getText(StringRes.request_permission_title);
            params.message = params.context.getText(StringRes.settings_permission_dialog);
            dialogBuilder.setPositiveButton(android.R.string.ok, new DialogClickListener(this, 0));
            dialogBuilder.setNegativeButton(android.R.string.cancel, new PermissionCheckListener(this, dialogBuilder, 0));
            params.onKeyListener = new DialogKeyListener();
            // Only the first call creates the dialog. Later calls show that same dialog, and the
            // builder made on those calls goes unused.
            if (this.settingsDialog == null)
                this.settingsDialog = dialogBuilder.create();
            Dialog dialog = this.settingsDialog;
            if (dialog != null) {
                dialog.show();
                return;
            }
        } catch (Throwable t) {
            AppLog.e("requestSettingsPermission: %s", t.getMessage());
            // If building or showing the dialog throws, the settings page is opened directly
            // instead.
            openWriteSettings();
        }
    }
}
