/*
 * Settings screen for turning the passcode lock on and off and for opening the passcode change
 * screen. onResume reconciles the stored lock_with_security flag with whether a passcode is saved,
 * then sets the switch and the change entry to match. A tap on the switch row flips and saves the
 * flag, and a tap on the change entry starts ChangePasscodeActivity with a right-to-left
 * transition.
 */
package com.solteno.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import com.solteno.customsettings.SwitchView;
import com.solteno.customui.TextViewCustomFont;

import unnamed.AnimRes;
import unnamed.AppLog;
import unnamed.BaseActivity;
import unnamed.LayoutIds;
import unnamed.MultiCallback;
import unnamed.ParcelWriter;
import unnamed.PasscodeBackListener;
import unnamed.ViewIds;

public class PasscodeActivity extends BaseActivity {
    public static final int DEFAULT_VALUE = 0;
    public TextViewCustomFont changePasscodeView;
    public SharedPreferences settingsPref;
    public SwitchView usePasscodeSwitch;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(LayoutIds.activity_passcode);
        findViewById(ViewIds.action_back).setOnClickListener(new PasscodeBackListener(this));
        this.settingsPref = ParcelWriter.getPreferences(this);
        this.usePasscodeSwitch = (SwitchView) findViewById(ViewIds.use_passcode);
        this.changePasscodeView = (TextViewCustomFont) findViewById(ViewIds.change_passcode);
        // The switch reports changes to a callback bound to this activity.
        this.usePasscodeSwitch.setOnSwitchChangeListener(new MultiCallback(this, 18));
    }

    @Override
    public final void onResume() {
        String savedPasscode;
        boolean lockOn = false;
        if (this.usePasscodeSwitch != null) {
            boolean lockEnabled;
            try {
                // An unreadable flag counts as on, but the saved-passcode check below still takes
                // precedence.
                lockEnabled = this.settingsPref.getBoolean("lock_with_security", false);
                AppLog.e("Value getBoolPreferences key = %s, value = %b", "lock_with_security", Boolean.valueOf(lockEnabled));
            } catch (Throwable unused) {
                lockEnabled = true;
            }
            try {
                savedPasscode = this.settingsPref.getString("pass_code_saved", "");
                AppLog.e("Value getStringPreferences %s", "pass_code_saved");
            } catch (Throwable unused2) {
                savedPasscode = "";
            }
            // Without a saved passcode the lock cannot stay on.
            if (savedPasscode.isEmpty()) {
                saveLockWithSecurity(false);
            } else {
                lockOn = lockEnabled;
            }
            this.usePasscodeSwitch.setOpened(lockOn);
            updateChangePasscodeState(lockOn);
        }
        super.onResume();
    }

    public void onClick(View view) {
        if (view != null) {
            if (view.getId() == ViewIds.use_passcode_layout) {
                // Turning on here does not require a saved passcode; the next onResume turns the
                // flag back off if none exists.
                boolean enable = !this.usePasscodeSwitch.opened;
                saveLockWithSecurity(enable);
                this.usePasscodeSwitch.switchTo(enable);
                updateChangePasscodeState(enable);
                return;
            }
            if (view.getId() == ViewIds.change_passcode) {
                startActivity(new Intent(this, ChangePasscodeActivity.class));
                overridePendingTransition(AnimRes.right_to_left, AnimRes.right_to_left_exit);
            }
        }
    }

    /**
     * Change passcode is enabled only while the lock is on; when off it is disabled and drawn at
     * 60% opacity.
     */
    public final void updateChangePasscodeState(boolean enabled) {
        TextViewCustomFont textViewCustomFont = this.changePasscodeView;
        if (textViewCustomFont != null) {
            textViewCustomFont.setEnabled(enabled);
            this.changePasscodeView.setAlpha(enabled ? 1.0f : 0.6f);
        }
    }

    /**
     * apply saves in the background; a failure is only logged.
     */
    public final void saveLockWithSecurity(boolean enabled) {
        try {
            SharedPreferences.Editor edit = this.settingsPref.edit();
            edit.putBoolean("lock_with_security", enabled);
            edit.apply();
        } catch (Throwable th) {
            AppLog.e("setBooleanPreferences: %s", th.getMessage());
        }
    }
}
