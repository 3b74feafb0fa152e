/*
 * A settings screen with overscroll that routes nine rows to one click handler. Clicks open this
 * app's own screens, start or offer installs of three companion apps, open store pages, or start
 * the system password flow, and most of them end by showing a full-screen ad if one has been set.
 * Construction resolves the hosting MainActivity and PackageManager from the context and starts an
 * ad load; attaching to a window bumps an open counter in the activity's preferences. The activity
 * reference gates install dialogs, screen transitions and the counter, and an index from 0 to 2
 * ties each companion app to its image, message and store package.
 */
package com.solteno.customsettings;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;

import com.solteno.activity.NotificationsActivity;
import com.solteno.activity.PasscodeActivity;
import com.solteno.activity.RatingActivity;
import com.solteno.activity.WallpaperActivity;
import com.solteno.lockscreennotificationsios.MainActivity;

import java.util.Objects;

import unnamed.AdLoadHandler;
import unnamed.AdRequestData;
import unnamed.AdRequestBuilder;
import androidx.appcompat.app.AlertDialog;
import unnamed.DialogBuilder;
import unnamed.AnimRes;
import unnamed.AppLog;
import com.solteno.customui.overscroll.OverScrollLayout;
import unnamed.DelayedAction;
import unnamed.DismissListener;
import unnamed.DrawableIds;
import unnamed.FullScreenAd;
import unnamed.LayoutIds;
import unnamed.StringRes;
import unnamed.ToolClickListener;
import unnamed.ViewIds;

public class SettingsView extends OverScrollLayout implements View.OnClickListener {

    /**
     * Base of the companion-app index: 0 is the launcher, +1 assistive touch, +2 control center,
     * matching the cases in showInstallDialog and openAppByIndex.
     */
    public static final int DEFAULT_INDEX = 0;

    /**
     * Kept as a field because the disable-lock branch of onClick posts a delayed action on this
     * row.
     */
    public final SettingsItem disableLockItem;
    public final Context context;

    /**
     * Null when the context was null, in which case isPackageInstalled reports false through its
     * catch block.
     */
    public PackageManager packageManager;
    /**
     * Set only when the view's context is a MainActivity; while null, the open counter, install
     * dialogs and transition animations are skipped.
     */
    public MainActivity mainActivity;
    /**
     * Nothing in this class assigns it; onClick shows it only when it is non-null.
     */
    public FullScreenAd interstitialAd;
    /**
     * Replaced each time showInstallDialog builds a dialog, and null until the first one.
     */
    public AlertDialog installDialog;

    public SettingsView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(LayoutIds.settings_view, this, true);

        this.context = getContext();
        if (this.context != null) {
            if (this.context instanceof MainActivity) {
                AppLog.e("SettingsView... context instanceof MainActivity");
                mainActivity = (MainActivity) this.context;
            }
            packageManager = this.context.getPackageManager();
        }

        // loadAds reads this.context, so it runs only after that field is assigned; with a null
        // context the getString call throws and loadAds just logs it.
        loadAds();

        // Every row, this one included, goes to onClick, which tells them apart by view id.
        disableLockItem = findViewById(ViewIds.disable_system_lock);
        findViewById(ViewIds.rate).setOnClickListener(this);
        findViewById(ViewIds.download).setOnClickListener(this);
        findViewById(ViewIds.launcher).setOnClickListener(this);
        findViewById(ViewIds.assistive_touch).setOnClickListener(this);
        findViewById(ViewIds.control_center).setOnClickListener(this);
        findViewById(ViewIds.wallpaper).setOnClickListener(this);
        findViewById(ViewIds.pass_code).setOnClickListener(this);
        findViewById(ViewIds.notifications).setOnClickListener(this);
        disableLockItem.setOnClickListener(this);
    }

    /**
     * Builds an ad request and starts loading a full-screen ad for the unit id held in string
     * resources, handing the result to an AdLoadHandler bound to this view; any failure is logged
     * and otherwise ignored.
     */
    public final void loadAds() {
        try {
            AdRequestBuilder builder = new AdRequestBuilder(2);
            AdRequestData adRequest = new AdRequestData(builder);
            FullScreenAd.load(context, context.getString(StringRes.ad_unit_id), adRequest, new AdLoadHandler(this));
        } catch (Throwable e) {
            AppLog.e("load ads: ", e.getMessage());
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        MainActivity mainActivity = this.mainActivity;
        if (mainActivity != null) {
            // Counts app opens in the preferences, up to a small limit
            int count;
            // Reading and writing are each wrapped so a preferences failure never aborts
            // attaching; an unreadable count is treated as 0.
            try {
                count = mainActivity.preferences.getInt("count_number_open_app", 0);
                AppLog.e("Value getIntPreferences %s, value = %d", "count_number_open_app", count);
            } catch (Throwable e) {
                count = 0;
            }
            AppLog.e("SettingsView... numberOpenAds = %d", count);
            // Values 0 to 3 are incremented and stored, so the count climbs 1, 2, 3, 4 and then
            // stays at 4: reading 3 writes 4, while reading 4 writes nothing.
            if (count <= 3) {
                int newCount = count + 1;
                try {
                    SharedPreferences.Editor editor = mainActivity.preferences.edit();
                    AppLog.e("Value setIntPreferences %s, value = %d", "count_number_open_app", newCount);
                    editor.putInt("count_number_open_app", newCount);
                    // apply writes in the background, so attaching does not wait on disk.
                    editor.apply();
                } catch (Throwable e) {
                    AppLog.e("setIntPreferences: %s", e.getMessage());
                }
            }
        }
    }

    /**
     * Shows a download prompt for a companion-app index: inflates the image layout, sets that
     * app's image for index 0 to 2 (other indices keep the layout's image), and builds a dialog
     * titled with the download string and the given message, with the image and the OK button both
     * bound to a ToolClickListener for that index and Cancel bound to a DismissListener. Any
     * exception, such as from a null mainActivity, is swallowed and nothing is shown.
     */
    public final void showInstallDialog(final int index, int messageId) {
        Activity activity = mainActivity;
        AppLog.e("showDialogInstallTool...%d", index);
        try {
            View view = activity.getLayoutInflater().inflate(LayoutIds.download_tool_dialog, null);
            // Only an image-view root gets a new dialog; otherwise the stored installDialog, if
            // any, is shown again unchanged.
            if (view instanceof AppCompatImageView) {
                switch (index) {
                    case 0:
                        ((AppCompatImageView) view).setImageResource(DrawableIds.launcher_ios);
                        break;
                    case 1:
                        ((AppCompatImageView) view).setImageResource(DrawableIds.assistive_touch_background);
                        break;
                    case 2:
                        ((AppCompatImageView) view).setImageResource(DrawableIds.control_center_background);
                        break;
                }
                view.setOnClickListener(new ToolClickListener(this, index));

                DialogBuilder alertDialog = new DialogBuilder(activity);
                alertDialog.params.title = alertDialog.params.context.getText(StringRes.download);
                alertDialog.params.message = alertDialog.params.context.getText(messageId);
                alertDialog.params.view = view;
                alertDialog.setPositiveButton(android.R.string.ok, new ToolClickListener(this, index));
                alertDialog.setNegativeButton(android.R.string.cancel, new DismissListener(1));
                installDialog = alertDialog.create();
            }
            if (installDialog != null) {
                installDialog.show();
            }
        } catch (Throwable e) {
            // ignore
        }
    }


    /**
     * Maps a companion-app index to its package and opens that store page: 0 launcher, 1 assistive
     * touch, 2 control center; any other index does nothing.
     */
    public static void openAppByIndex(SettingsView parent, int index) {
        switch (index) {
            case 0:
                parent.openStorePage("com.solteno.launcherios17");
                break;
            case 1:
                parent.openStorePage("com.solteno.assistivetouch");
                break;
            case 2:
                parent.openStorePage("com.solteno.controlcenter");
                break;
        }
    }

    /**
     * Tries the store app first through a market URI; only an ActivityNotFoundException moves on
     * to the web store page, and if that also fails a short not-found toast is shown. NEW_TASK is
     * added to both intents because context need not be an Activity.
     */
    public final void openStorePage(String packageName) {
        Context context = this.context;
        try {
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=".concat(packageName)));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (ActivityNotFoundException exception) {
            try {
                Intent webIntent = new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=".concat(packageName)));
                webIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(webIntent);
            } catch (Throwable exception2) {
                Toast.makeText(context, StringRes.application_not_found, Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * getPackageInfo throws when the package is not installed, so a caught exception means false;
     * the name comparison confirms the info returned is for the requested package.
     */
    public final boolean isPackageInstalled(String packageName) {
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
            return packageInfo.packageName.equals(packageName);
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * Launches the package through its default launch intent, with setFlags replacing all flags by
     * NEW_TASK; any exception in the lookup or the start ends in the not-found toast. The
     * companion-app branches of onClick use it when their explicit component start throws.
     */
    public final void launchPackageOrFallback(String packageName) {
        Context context = this.context;
        try {
            Intent intent = packageManager.getLaunchIntentForPackage(packageName);
            if (intent != null) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (Throwable e) {
            Toast.makeText(context, StringRes.application_not_found, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Rate and store-listing clicks return early and never show the ad; every other id, unknown
     * ones included, reaches the interstitial at the end. The remaining checks are separate ifs,
     * but a view has one id, so at most one of them runs.
     */
    @Override
    public void onClick(View view) {
        if (view == null) {
            return;
        }
        Context context = this.context;
        int id = view.getId();
        if (id == ViewIds.rate) {
            context.startActivity(new Intent(context, RatingActivity.class));
            return;
        }

        Activity activity = mainActivity;
        // Opens the store's developer page through the market scheme, falling back to the web page
        // on any failure; both paths return before the ad.
        if (id == ViewIds.download) {
            try {
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("market://dev?id=5295002497598445111"));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                if (activity != null) {
                    activity.overridePendingTransition(AnimRes.right_to_left, AnimRes.right_to_left_exit);
                }
                return;
            } catch (Throwable e) {
                AppLog.e("openAllApps: %s", e.getMessage());
                Intent webIntent = new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/dev?id=5295002497598445111"));
                webIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(webIntent);
                return;
            }
        }

        // An installed companion app is started through an explicit main-activity component with
        // two boolean extras; if that start throws, the package's launch intent is tried instead.
        // When it is not installed, the install dialog for index 0 is shown.
        if (id == ViewIds.launcher) {
            if (isPackageInstalled("com.solteno.launcherios17")) {
                try {
                    Intent launcherIntent = new Intent();
                    launcherIntent.setComponent(new ComponentName("com.solteno.launcherios17", "com.solteno.launcherios17.MainActivity"));
                    launcherIntent.putExtra("hideLayoutIntro", true);
                    launcherIntent.putExtra("not_show_rating_dialog", true);
                    context.startActivity(launcherIntent);
                    if (activity != null) {
                        activity.overridePendingTransition(AnimRes.right_to_left, AnimRes.right_to_left_exit);
                    }
                } catch (Throwable e) {
                    AppLog.e("startLauncher: %s", e.getMessage());
                    launchPackageOrFallback("com.solteno.launcherios17");
                }
            } else {
                showInstallDialog(DEFAULT_INDEX, StringRes.download_launcher_ios);
            }
        }
        // Same flow as the launcher branch, for the assistive touch app with install index 1.
        if (id == ViewIds.assistive_touch) {
            if (isPackageInstalled("com.solteno.assistivetouch")) {
                try {
                    Intent assistiveTouchIntent = new Intent();
                    assistiveTouchIntent.setComponent(new ComponentName("com.solteno.assistivetouch", "com.solteno.assistivetouch.MainActivity"));
                    assistiveTouchIntent.putExtra("hideLayoutIntro", true);
                    assistiveTouchIntent.putExtra("not_show_rating_dialog", true);
                    context.startActivity(assistiveTouchIntent);
                    if (activity != null) {
                        activity.overridePendingTransition(AnimRes.right_to_left, AnimRes.right_to_left_exit);
                    }
                } catch (Throwable e) {
                    AppLog.e("startAssistiveTouch: %s", e.getMessage());
                    launchPackageOrFallback("com.solteno.assistivetouch");
                }
            } else {
                showInstallDialog(DEFAULT_INDEX + 1, StringRes.download_assistive_touch);
            }
        }

        // Same flow again, for the control center app with install index 2.
        if (id == ViewIds.control_center) {
            if (isPackageInstalled("com.solteno.controlcenter")) {
                try {
                    Intent controlCenterIntent = new Intent();
                    controlCenterIntent.setComponent(new ComponentName("com.solteno.controlcenter", "com.solteno.controlcenter.MainActivity"));
                    controlCenterIntent.putExtra("hideLayoutIntro", true);
                    controlCenterIntent.putExtra("not_show_rating_dialog", true);
                    context.startActivity(controlCenterIntent);
                    if (activity != null) {
                        activity.overridePendingTransition(AnimRes.right_to_left, AnimRes.right_to_left_exit);
                    }
                } catch (Throwable e) {
                    AppLog.e("startControlCenter: %s", e.getMessage());
                    launchPackageOrFallback("com.solteno.controlcenter");
                }
            } else {
                showInstallDialog(DEFAULT_INDEX + 2, StringRes.download_control_center);
            }
        }

        // For each in-app screen, a failed start shows a long toast with the exception message
        // rather than propagating.
        if (id == ViewIds.wallpaper) {
            try {
                context.startActivity(new Intent(context, WallpaperActivity.class));
                if (activity != null) {
                    activity.overridePendingTransition(AnimRes.right_to_left, AnimRes.right_to_left_exit);
                }
            } catch (Throwable e) {
                Toast.makeText(context, "startWallpapers Error: " + e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }

        if (id == ViewIds.pass_code) {
            try {
                context.startActivity(new Intent(context, PasscodeActivity.class));
                if (activity != null) {
                    activity.overridePendingTransition(AnimRes.right_to_left, AnimRes.right_to_left_exit);
                }
            } catch (Throwable e) {
                Toast.makeText(context, "startPasscode Error: " + e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }

        if (id == ViewIds.notifications) {
            try {
                context.startActivity(new Intent(context, NotificationsActivity.class));
                if (activity != null) {
                    activity.overridePendingTransition(AnimRes.right_to_left, AnimRes.right_to_left_exit);
                }
            } catch (Throwable e) {
                Toast.makeText(context, "startNotifications Error: " + e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }

        // The DelayedAction is posted on the row one second ahead before the password screen is
        // requested, so it is queued whether the start succeeds or falls back.
        if (id == ViewIds.disable_system_lock) {
            try {
                disableLockItem.postDelayed(new DelayedAction(this, 19), 1000L);
                Intent newPasswordIntent = new Intent("android.app.action.SET_NEW_PASSWORD");
                newPasswordIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(newPasswordIntent);
                if (activity != null) {
                    activity.overridePendingTransition(AnimRes.right_to_left, AnimRes.right_to_left_exit);
                }
            } catch (Throwable e) {
                // If the new-password action cannot be started, the general security settings
                // screen opens instead.
                Intent securitySettingsIntent = new Intent("android.settings.SECURITY_SETTINGS");
                securitySettingsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(securitySettingsIntent);
                if (activity != null) {
                    activity.overridePendingTransition(AnimRes.right_to_left, AnimRes.right_to_left_exit);
                }
            }
        }

        Objects.toString(this.interstitialAd);
        // The ad is shown on the hosting activity, and a failure to show it is only logged, so the
        // click itself is unaffected.
        try {
            if (interstitialAd != null) {
                this.interstitialAd.show(activity);
            }
        } catch (Throwable e) {
            AppLog.e("showInterstitialAds: %s", e.getMessage());
        }
    }
}
