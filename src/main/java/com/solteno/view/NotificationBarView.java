/*
 * Builds a status-bar-style header holding a carrier label, a Wi-Fi icon and a battery label. The
 * constructor inflates the layout into this view and pads the top and sides with one margin.
 * updateBattery reads the latest battery broadcast on demand, then sets the percentage text and an
 * icon from one of two ten-step sets, charging or not charging.
 */
package com.solteno.view;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.solteno.customui.TextViewCustomFont;

import unnamed.AppLog;
import unnamed.DimenRes;
import unnamed.DrawableIds;
import unnamed.LayoutIds;
import unnamed.ReceiverCompat;
import unnamed.ViewIds;

public class NotificationBarView extends ConstraintLayout {

    public final Context context;
    public final WifiManager wifiManager;
    public final TextViewCustomFont carrierText;
    public final AppCompatImageView wifiIcon;
    public final TextViewCustomFont batteryText;

    public NotificationBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // remove all views
        try {
            // Clears any existing children so that inflation leaves only the notification bar
            // layout inside this view.
            removeAllViews();
            if (getParent() != null) {
                ((ViewGroup) getParent()).removeView(this);
            }
        } catch (Throwable t) {
            AppLog.error("removeAllViews: %s", t.getMessage());
        }
        // add notification bar
        LayoutInflater.from(context).inflate(LayoutIds.notification_bar, this, true);

        this.context = context;
        // The Wi-Fi service is taken from the application context rather than the view's context.
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // text mobile carrier
        carrierText = findViewById(ViewIds.carrier);
        // image wifi icon
        wifiIcon = findViewById(ViewIds.wifi_icon);
        // battery
        batteryText = findViewById(ViewIds.battery);

        int margin = context.getResources().getDimensionPixelSize(DimenRes.notification_bar_margin_start_end);
        // Bottom padding is 0, so the margin applies only to the top, left and right.
        setPadding(margin, margin, margin, 0);
    }

    public final void updateBattery() {
        // Returns early if the battery label was not found in the inflated layout.
        if (batteryText == null) return;
        try {
            IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
            Intent batteryStatus;
            // From Android 13 (TIRAMISU) the registration goes through ReceiverCompat instead of
            // the plain call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                batteryStatus = ReceiverCompat.registerReceiverCompat(context, ifilter);
            } else {
                // ACTION_BATTERY_CHANGED is sticky, so registering with a null receiver returns
                // the last broadcast without subscribing to later ones.
                batteryStatus = context.registerReceiver(null, ifilter);
            }
            // Are we charging / charged?
            int status = batteryStatus != null ? batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, -1) : -1;
            // A full battery counts as charging here, so it gets the charging icon set.
            boolean isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING ||
                    status == BatteryManager.BATTERY_STATUS_FULL;
            // battery level in percent
            int level = batteryStatus != null ? batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) : -1;
            int scale = batteryStatus != null ? batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1) : -1;
            // The division is in float before scaling: level 37 of scale 100 gives 0.37, then 37.
            // The int cast truncates, so 1 of 3 gives 33.
            float batteryPct = level / (float) scale;
            int percent = (int) (batteryPct * 100);
            AppLog.error("isCharging = %b, percent = %d", isCharging, percent);
            // The label shows the whole-number percentage followed by a percent sign, for example
            // "37%".
            batteryText.setText(percent + "%");

            // The first step covers 0 to 5 and each later step is upper-inclusive in tens: 37
            // falls to the 40 icon, 6 to the 10 icon, 100 to the 100 icon.
            if (isCharging) {
                // The icon goes in the right-hand compound drawable slot, with the other three
                // slots cleared to 0.
                if (percent <= 5) {
                    batteryText.setCompoundDrawablesWithIntrinsicBounds(0, 0, DrawableIds.ic_battery_charging_0, 0);
                } else if (percent <= 10) {
                    batteryText.setCompoundDrawablesWithIntrinsicBounds(0, 0, DrawableIds.ic_battery_charging_10, 0);
                } else if (percent <= 20) {
                    batteryText.setCompoundDrawablesWithIntrinsicBounds(0, 0, DrawableIds.ic_battery_charging_20, 0);
                } else if (percent <= 30) {
                    batteryText.setCompoundDrawablesWithIntrinsicBounds(0, 0, DrawableIds.ic_battery_charging_30, 0);
                } else if (percent <= 40) {
                    batteryText.setCompoundDrawablesWithIntrinsicBounds(0, 0, DrawableIds.ic_battery_charging_40, 0);
                } else if (percent <= 50) {
                    batteryText.setCompoundDrawablesWithIntrinsicBounds(0, 0, DrawableIds.ic_battery_charging_50, 0);
                } else if (percent <= 60) {
                    batteryText.setCompoundDrawablesWithIntrinsicBounds(0, 0, DrawableIds.ic_battery_charging_60, 0);
                } else if (percent <= 70) {
                    batteryText.setCompoundDrawablesWithIntrinsicBounds(0, 0, DrawableIds.ic_battery_charging_70, 0);
                } else if (percent <= 80) {
                    batteryText.setCompoundDrawablesWithIntrinsicBounds(0, 0, DrawableIds.ic_battery_charging_80, 0);
                } else if (percent <= 90) {
                    batteryText.setCompoundDrawablesWithIntrinsicBounds(0, 0, DrawableIds.ic_battery_charging_90, 0);
                } else if (percent <= 100) {
                    batteryText.setCompoundDrawablesWithIntrinsicBounds(0, 0, DrawableIds.ic_battery_charging_100, 0);
                }
            } else {
                // Uses the same thresholds as the charging branch, with the non-charging icons.
                if (percent <= 5) {
                    batteryText.setCompoundDrawablesWithIntrinsicBounds(0, 0, DrawableIds.ic_battery_0, 0);
                } else if (percent <= 10) {
                    batteryText.setCompoundDrawablesWithIntrinsicBounds(0, 0, DrawableIds.ic_battery_10, 0);
                } else if (percent <= 20) {
                    batteryText.setCompoundDrawablesWithIntrinsicBounds(0, 0, DrawableIds.ic_battery_20, 0);
                } else if (percent <= 30) {
                    batteryText.setCompoundDrawablesWithIntrinsicBounds(0, 0, DrawableIds.ic_battery_30, 0);
                } else if (percent <= 40) {
                    batteryText.setCompoundDrawablesWithIntrinsicBounds(0, 0, DrawableIds.ic_battery_40, 0);
                } else if (percent <= 50) {
                    batteryText.setCompoundDrawablesWithIntrinsicBounds(0, 0, DrawableIds.ic_battery_50, 0);
                } else if (percent <= 60) {
                    batteryText.setCompoundDrawablesWithIntrinsicBounds(0, 0, DrawableIds.ic_battery_60, 0);
                } else if (percent <= 70) {
                    batteryText.setCompoundDrawablesWithIntrinsicBounds(0, 0, DrawableIds.ic_battery_70, 0);
                } else if (percent <= 80) {
                    batteryText.setCompoundDrawablesWithIntrinsicBounds(0, 0, DrawableIds.ic_battery_80, 0);
                } else if (percent <= 90) {
                    batteryText.setCompoundDrawablesWithIntrinsicBounds(0, 0, DrawableIds.ic_battery_90, 0);
                } else if (percent <= 100) {
                    batteryText.setCompoundDrawablesWithIntrinsicBounds(0, 0, DrawableIds.ic_battery_100, 0);
                }
            }
        } catch (Throwable t) {
            // Any exception is logged and the method returns without rethrowing.
            AppLog.error("updateBatteryPercent: %s", t.getMessage());
        }
    }
}
