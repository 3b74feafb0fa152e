/*
 * Runs a notification listener service that draws a full-screen lock-screen overlay listing the
 * device's current notifications, grouped by app. onCreate reads the preferences, measures the
 * screen, registers a broadcast receiver and can add the overlay at once. Posted or removed
 * notifications and some preference changes do not update the list directly: they schedule one
 * delayed refresh on a shared background looper. The pure static helpers filterNotifications and
 * buildNotificationModels turn raw notifications into group models. Phone-call state removes the
 * overlay while a call rings or is active and adds it back once the line is idle, and each removal
 * counts toward showing a rating screen.
 */
package com.solteno.notification;

import android.Manifest;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.provider.Settings;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.solteno.activity.RatingActivity;
import com.solteno.activity.RequestPermissionActivity;
import com.solteno.activity.UnlockActivity;
import com.solteno.customui.ClearDeleteButton;
import com.solteno.customui.TextViewCustomFont;
import com.solteno.view.NotificationBarView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;

import unnamed.NotificationListAdapter;
import unnamed.ReceiverCompat;
import unnamed.AppLog;
import unnamed.StyleIds;
import unnamed.NotificationModel;
import unnamed.OnClearNotificationListener;
import unnamed.NotificationGroupModel;
import unnamed.OnViewChangeListener;
import unnamed.PreferenceKeyListener;
import unnamed.LockScreenView;
import unnamed.PermissionRequester;
import unnamed.FileCacheHolder;
import unnamed.DimenRes;
import unnamed.PreferencesHolder;
import unnamed.ListenerHandlerCallback;
import unnamed.CallStateListener;
import unnamed.DrawableIds;
import unnamed.Preferences;

/**
 * Notification listener service
 */
public class NotificationListener extends NotificationListenerService implements OnViewChangeListener, OnClearNotificationListener, PreferenceKeyListener {

    /**
     * Read in onCreate, onStartCommand and onPreferenceChanged. It gates showLockScreen and
     * scheduleFullRefresh, so while it is false, notification events schedule nothing.
     */
    public boolean lockScreenEnabled = false;

    /**
     * Recomputed by createLockScreenParams on every call, but lockScreenParams takes the value
     * only once, when it is first built.
     */
    public int windowType = WindowManager.LayoutParams.TYPE_TOAST;

    /**
     * Set true only after WindowManager.addView succeeds, and false only in removeLockScreenView.
     * handleCallState reads it to decide whether a call should take the overlay down.
     */
    public boolean lockScreenShowing = false;

    /**
     * Marks that the overlay was removed because of a ringing or off-hook call, so that only such
     * a removal is undone when the call state returns to idle.
     */
    public boolean unlockByCalling = false;

    /**
     * When true, buildNotificationModels keeps only the icon, app name, time, key and intent, and
     * leaves every text field empty.
     */
    public boolean hideContents = false;

    /**
     * Set on the first removal of the overlay and never cleared in this class. After that,
     * onStartCommand no longer shows the overlay by itself.
     */
    public boolean unlockedFirstTime = false;

    public boolean notShowRatingDialog = false;

    /**
     * Removals between rating prompts. The threshold doubles after each prompt: starting at 0 and
     * 3, the prompt opens on removal 4, and the next on removal 11 (counter 0 rising to 6 over
     * removals 5 to 10).
     */
    public int ratingCounter = 0;
    public int ratingThreshold = 3;

    /**
     * Package names whose notifications are dropped by buildNotificationModels. It is rebuilt by
     * splitting the stored preference string on a fixed three-character separator.
     */
    public ArrayList hiddenPackages = new ArrayList();

    /*
     * mark processed apps
     */
    public final HashSet processedPackages = new HashSet();

    /**
     * The application context taken in onCreate, used for activities, the package manager and date
     * formatting in the static helpers.
     */
    public Context context;
    public Resources resources;
    public KeyguardManager keyguardManager;

    public LockScreenView lockScreenView;
    public WindowManager windowManager;
    /**
     * One background thread shared by every instance, started once in the static initializer.
     * refreshHandler runs its messages on it.
     */
    public static final HandlerThread LOADER_THREAD;
    /**
     * Delivers messages to a ListenerHandlerCallback created with 0 on the loader thread.
     * scheduleFullRefresh posts message 3 here.
     */
    public final Handler refreshHandler;
    /**
     * Delivers messages to a ListenerHandlerCallback created with 1 on the main looper.
     * onListenerDisconnected posts message 3 here.
     */
    public final Handler mainHandler;
    /**
     * Built once by createLockScreenParams and reused for every addView. It must not be built
     * before onCreate has set screenWidth and screenHeight, because its size comes from them.
     */
    public WindowManager.LayoutParams lockScreenParams;

    public TelephonyManager telephonyManager;
    public final CallStateListener phoneStateListener = new CallStateListener(this);

    /**
     * Always portrait-oriented sizes: onCreate swaps the real display dimensions when the device
     * is in landscape.
     */
    public int screenWidth, screenHeight;

    public Preferences preferences;

    public ScreenLockReceiver screenLockReceiver;

    /**
     * Pixel height of one line of 14-size text, measured in onCreate. It falls back to the
     * dimension itself when the measured height is not positive.
     */
    public int iconSize;

    static {
        new Rect();
        LOADER_THREAD = new HandlerThread("notification-loader");
        LOADER_THREAD.start();
    }

    /**
     * The handlers are built in the constructor rather than in onCreate, so they already exist
     * when any callback posts to them.
     */
    public NotificationListener() {
        ListenerHandlerCallback refreshCallback = new ListenerHandlerCallback(this, 0);
        ListenerHandlerCallback mainCallback = new ListenerHandlerCallback(this, 1);
        AppLog.e("NotificationListener...");
        refreshHandler = new Handler(LOADER_THREAD.getLooper(), refreshCallback);
        mainHandler = new Handler(Looper.getMainLooper(), mainCallback);
    }

    /**
     * Turns a null CharSequence into the empty string, so the formatting and extras code below can
     * call String methods without null checks.
     */
    public static String safeToString(CharSequence sequence) {
        return sequence != null ? sequence.toString() : "";
    }

    /**
     * Builds the view and its parameters lazily, then attaches the overlay only when the overlay
     * permission is present. Adding a view that is already attached throws inside WindowManager,
     * and the catch below only logs it, so callers that may run twice depend on lockScreenShowing
     * or call state to avoid a second add.
     */
    public final void addLockScreenView() {
        try {
            AppLog.e("addLockScreen...");
            if (lockScreenView == null) {
                initLockScreenView();
            }

            // On API 25 and up, a missing draw-over-apps permission sends the user to the settings
            // screen. The overlay is not added, and nothing retries in this method once the
            // permission is granted.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1 &&
                    !Settings.canDrawOverlays(this)) {
                requestOverlayPermission();
                return;
            }

            // Each reference is copied to a local and checked, so a failed initLockScreenView only
            // skips the add and leaves lockScreenShowing false.
            WindowManager wm = windowManager;
            if (wm != null) {
                LockScreenView lsv = lockScreenView;
                if (lsv != null) {
                    WindowManager.LayoutParams layoutParams = lockScreenParams;
                    if (layoutParams != null) {
                        wm.addView(lsv, layoutParams);
                        lockScreenShowing = true;
                    }
                }
            }
        } catch (Throwable t) {
            AppLog.e("initLockScreen: %s", t.getMessage());
        }
    }

    /**
     * Receives changes from the shared Preferences object, which holds this service through the
     * weak reference added in onCreate. Keys not listed are ignored. Changing lock_screen_enable
     * only updates the flag, and adds or removes no window.
     */
    @Override
    public final void onPreferenceChanged(String key) {
        if (key == null) {
            return;
        }
        switch (key) {
            case "list_package_hide_notification":
                // TextUtils.split on an empty stored string gives an empty array, so an unset
                // preference hides no package.
                hiddenPackages = new ArrayList(Arrays.asList(TextUtils.split(
                        preferences.getString(key, ""), "\u201a\u2017\u201a")));
                // The list models are built with hiddenPackages, so the shown groups must be
                // rebuilt for the change to appear.
                scheduleFullRefresh();
                break;
            case "not_show_rating_dialog":
                notShowRatingDialog = getBooleanPreference(key);
                break;
            case "lock_screen_enable":
                lockScreenEnabled = getBooleanPreference(key);
                break;
            case "hide_contents":
                hideContents = getBooleanPreference(key);
                // Like the hide list, this key triggers a refresh, because the models are built
                // differently with contents hidden.
                scheduleFullRefresh();
                break;
        }
    }

    /**
     * Chooses the overlay window type and, the first time only, builds the full-screen portrait
     * layout parameters.
     */
    public final void createLockScreenParams() {
        boolean isOppo = false;
        try {
            // A missing manufacturer string throws here, and the empty catch leaves the device
            // treated as not matching.
            isOppo = Build.MANUFACTURER.toLowerCase().contains("oppo");
        } catch (Throwable ignore) {
        }
        // Below API 25, on devices whose manufacturer does not match, a toast window is used.
        // Otherwise API 26 and up must use TYPE_APPLICATION_OVERLAY, because the older system
        // window types are not allowed for apps there, and API 25 uses TYPE_SYSTEM_ERROR.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1 && !isOppo) {
            AppLog.e("createParamsLockScreenView TYPE_TOAST");
            windowType = WindowManager.LayoutParams.TYPE_TOAST;
        } else {
            AppLog.e("createParamsLockScreenView TYPE_SYSTEM_ERROR");
            windowType = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ?
                    WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
        }
        // Because of this check, a later call changes windowType but not the type stored in the
        // parameters already built.
        if (lockScreenParams == null) {
            // the two flag sets differ only in FLAG_LAYOUT_ATTACHED_IN_DECOR
            int flagLockScreen = (FileCacheHolder.attachInDecor ? WindowManager.LayoutParams.FLAG_LAYOUT_ATTACHED_IN_DECOR : 0)
                    | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                    | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS | WindowManager.LayoutParams.FLAG_FULLSCREEN
                    | WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                    | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_LAYOUT_IN_OVERSCAN
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION
                    | WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS;
            // Sized from the swapped portrait screen dimensions at position 0,0. OPAQUE means
            // nothing behind the overlay shows through it.
            lockScreenParams = new WindowManager.LayoutParams(screenWidth,
                    screenHeight, 0, 0,
                    windowType, flagLockScreen,
                    PixelFormat.OPAQUE);
            lockScreenParams.gravity = Gravity.TOP | Gravity.START;
            lockScreenParams.windowAnimations = StyleIds.ControlPanelAnimationFade;
            lockScreenParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            // These flags hide the status and navigation bars and lay the content out beneath
            // them. Immersive mode keeps the bars hidden until the user swipes.
            lockScreenParams.systemUiVisibility = View.SYSTEM_UI_FLAG_LOW_PROFILE |
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_IMMERSIVE;
        }
    }

    /**
     * Missing keys read as false, but any exception while reading returns true. A failed read of
     * lock_screen_enable therefore turns the overlay on.
     */
    public final boolean getBooleanPreference(String key) {
        try {
            boolean b = preferences.getBoolean(key, false);
            AppLog.e("Value getBoolPreferences key = %s, value = %b", key, b);
            return b;
        } catch (Throwable t) {
            return true;
        }
    }

    /**
     * Creates the LockScreenView once and registers this service as its view-change and
     * clear-notification listener. Errors are only logged, which leaves lockScreenView null, so
     * addLockScreenView then adds nothing.
     */
    public final void initLockScreenView() {
        try {
            Context context = this.context;
            // The view is built only when there is no context or the app's package name contains
            // the fixed marker string. In every other case this method does nothing.
            if (context == null || context.getPackageName().contains("examplevendor")) {
                AppLog.e("initLockScreen...");
                if (lockScreenParams == null) {
                    createLockScreenParams();
                }
                if (lockScreenView == null) {
                    lockScreenView = new LockScreenView(context);
                    lockScreenView.setOnViewChangeListener(this);
                    lockScreenView.setOnClearNotification(this);
                    AppLog.e("initLockScreen view...");
                }
            }
        } catch (Throwable t) {
            AppLog.e("initLockScreen: %s", t.getMessage());
        }
    }

    /**
     * Maps the state string from a phone-state broadcast to the matching TelephonyManager
     * constant. Any string other than off-hook or ringing counts as idle.
     */
    public final void onCallStateChanged(String state) {
        int callState = TelephonyManager.CALL_STATE_IDLE;
        AppLog.e("onCallStateChanged...%s", state);
        if (state.equals(TelephonyManager.EXTRA_STATE_OFFHOOK)) {
            AppLog.e("EXTRA_STATE_OFFHOOK");
            callState = TelephonyManager.CALL_STATE_OFFHOOK;
        } else if (state.equals(TelephonyManager.EXTRA_STATE_RINGING)) {
            AppLog.e("EXTRA_STATE_RINGING");
            callState = TelephonyManager.CALL_STATE_RINGING;
        }
        handleCallState(callState);
    }

    /**
     * Debounces refreshes. Each call clears every pending message on the loader handler and
     * schedules message 3 500 ms later, so ten notifications arriving within half a second lead to
     * a single refresh.
     */
    public final void scheduleFullRefresh() {
        AppLog.e("onNotificationFullRefresh...mLockScreenEnable = %b", lockScreenEnabled);
        if (lockScreenEnabled) {
            refreshHandler.removeCallbacksAndMessages(null);
            refreshHandler.sendEmptyMessageDelayed(3, 500); // full refresh
        }
    }

    /**
     * Shows the overlay, subject to the checks in showLockScreen, then resets the view for the
     * next wake: passcode screen hidden, delete button shown, groups collapsed and list scrolled
     * to the top.
     */
    public final void onScreenOff() {
        AppLog.e("onScreenOff...");
        showLockScreen();
        if (lockScreenView != null) {
            AppLog.e("onScreenOff...");
            try {
                // These resets run even when showLockScreen added nothing, as long as a view
                // exists, so the view is always in its initial state when it is next attached.
                lockScreenView.showPassCodeScreen(false, false);
                ClearDeleteButton clearDeleteButton = lockScreenView.clearDeleteButton;
                if (clearDeleteButton != null) {
                    clearDeleteButton.showDeleteButton();
                }
                NotificationListAdapter adapter = lockScreenView.notificationAdapter;
                if (adapter != null) {
                    adapter.collapseAllGroups();
                }
                RecyclerView recyclerView = lockScreenView.recyclerView;
                if (recyclerView != null) {
                    recyclerView.scrollToPosition(0);
                }
                lockScreenView.checkMusicPlayerVisibility();
            } catch (Throwable t) {
                AppLog.e("onScreenOff: %s", t.getMessage());
            }
        }
    }

    /**
     * Refreshes the overlay's status bar: carrier name, Wi-Fi signal icon and battery. It also
     * opens UnlockActivity while the keyguard is locked and schedules the view's unlock runnable.
     */
    public final void updateStatusBar() {
        AppLog.e("updateMusicTimes...");
        if (keyguardManager.isKeyguardLocked()) {
            Intent i = new Intent(context, UnlockActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(i);
        }
        // If no view exists yet, showLockScreen may create one, and the field is read again on the
        // next line because of that.
        if (this.lockScreenView == null) {
            showLockScreen();
        }
        LockScreenView lockScreenView = this.lockScreenView;
        if (lockScreenView != null) {
            AppLog.e("updateMusicTimes...");
            Runnable runnable = lockScreenView.unlockRunnable;
            if (runnable != null) {
                // The runnable is posted on the view's animation timing 1868 ms later, so it runs
                // on the main thread after the next frames.
                lockScreenView.postOnAnimationDelayed(runnable, 1868);
            }
            lockScreenView.checkMusicPlayerVisibility();
            TelephonyManager telephonyManager = this.telephonyManager;
            NotificationBarView notificationBarView = this.lockScreenView.notificationBarView;
            if (notificationBarView != null) {
                TextViewCustomFont carrierNameView = notificationBarView.carrierText;
                if (carrierNameView != null && telephonyManager != null) {
                    try {
                        String networkOperatorName = telephonyManager.getNetworkOperatorName();
                        AppLog.e("carrierName = %s", networkOperatorName);
                        // A null operator name blanks the label and shows the zero-signal icon. A
                        // non-null name keeps whatever icon the view already had.
                        if (networkOperatorName == null) {
                            carrierNameView.setText("");
                            carrierNameView.setCompoundDrawablesWithIntrinsicBounds(DrawableIds.ic_signal_0, 0, 0, 0);
                        } else {
                            carrierNameView.setText(networkOperatorName);
                        }
                    } catch (Throwable t) {
                        AppLog.e("updateCarrierName: %s", t.getMessage());
                    }
                }
                AppCompatImageView wifiIcon = notificationBarView.wifiIcon;
                if (wifiIcon != null) {
                    WifiManager wifiManager = notificationBarView.wifiManager;
                    try {
                        if (wifiManager != null && wifiManager.isWifiEnabled()) {
                            WifiInfo connectionInfo = wifiManager.getConnectionInfo();
                            if (connectionInfo != null) {
                                // A network id of -1 means the device is not connected to any
                                // configured network, so the icon is hidden even though Wi-Fi is
                                // on.
                                if (connectionInfo.getNetworkId() == -1) {
                                    wifiIcon.setVisibility(View.GONE);
                                } else {
                                    wifiIcon.setVisibility(View.VISIBLE);
                                    // RSSI is bucketed into 4 levels, 0 to 3, and each level picks
                                    // its own icon. For example, a strong signal near -50 dBm
                                    // falls in level 3.
                                    int level = WifiManager.calculateSignalLevel(connectionInfo.getRssi(), 4);
                                    AppLog.e("Wifi level = %d", level);
                                    switch (level) {
                                        case 0:
                                            wifiIcon.setImageResource(DrawableIds.ic_wifi_0);
                                            break;
                                        case 1:
                                            wifiIcon.setImageResource(DrawableIds.ic_wifi_1);
                                            break;
                                        case 2:
                                            wifiIcon.setImageResource(DrawableIds.ic_wifi_2);
                                            break;
                                        case 3:
                                            wifiIcon.setImageResource(DrawableIds.ic_wifi_3);
                                            break;
                                    }
                                }
                            }
                        } else {
                            wifiIcon.setVisibility(View.GONE);
                        }
                    } catch (Throwable t) {
                        AppLog.e("updateWifiStatus: %s", t.getMessage());
                    }
                }
                notificationBarView.updateBattery();
            }
        }
    }

    /**
     * Detaches the overlay, marks the first unlock, counts toward the rating prompt and then stops
     * the service. Every removal goes through here, including those caused by a call, so calls
     * also advance the rating counter.
     */
    public final void removeLockScreenView() {
        try {
            windowManager.removeViewImmediate(lockScreenView);
            lockScreenShowing = false;
            unlockedFirstTime = true;
            // With the defaults of 0 and 3, the prompt opens on the fourth removal. The counter
            // then restarts at 0 and the threshold becomes 6.
            if (!notShowRatingDialog) {
                if (ratingCounter == ratingThreshold) {
                    ratingCounter = 0;
                    ratingThreshold *= 2;
                    Intent i = new Intent(context, RatingActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(i);
                } else {
                    ratingCounter++;
                }
            }
            // Stopping is requested only after the rating activity has been started. If
            // removeViewImmediate throws, none of these steps run, and lockScreenShowing stays
            // true.
            stopSelf();
        } catch (Throwable t) {
            AppLog.e("removeLockScreenView: %s", t.getMessage());
        }
    }

    /**
     * Takes the overlay down for a ringing or active call, only when it is showing, and restores
     * it on idle only if a call removed it. An idle state after an ordinary unlock therefore adds
     * nothing.
     */
    public final void handleCallState(int state) {
        switch (state){
            case TelephonyManager.CALL_STATE_RINGING:
                AppLog.e("CALL_STATE_RINGING isLockScreenShowing = %b", lockScreenShowing);
                if (lockScreenShowing) {
                    unlockByCalling = true;
                    removeLockScreenView();
                }
                break;
            case TelephonyManager.CALL_STATE_OFFHOOK:
                AppLog.e("CALL_STATE_OFFHOOK isLockScreenShowing = %b", lockScreenShowing);
                if (lockScreenShowing) {
                    unlockByCalling = true;
                    removeLockScreenView();
                }
                break;
            case TelephonyManager.CALL_STATE_IDLE:
                AppLog.e("CALL_STATE_IDLE isUnlockByCalling = %b", unlockByCalling);
                if (unlockByCalling) {
                    unlockByCalling = false;
                    addLockScreenView();
                }
                break;
        }
    }

    /**
     * Opens the system draw-over-apps settings page for this package, on API 23 and up, only while
     * the permission is missing. Failures to start the activity are only logged.
     */
    public final void requestOverlayPermission() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                    !Settings.canDrawOverlays(this)) {
                Intent i = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + getPackageName()));
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
            }
        } catch (Throwable t) {
            AppLog.e("requestScreenOverlay: %s", t.getMessage());
        }
    }

    /**
     * Adds the overlay when it is enabled. On API 23 and up with READ_PHONE_STATE granted, it is
     * added only when no call is ringing or active. Without that permission, or below API 23, it
     * is added without checking call state.
     */
    public final void showLockScreen() {
        AppLog.e("showLockScreen...");
        if (lockScreenEnabled) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                    telephonyManager != null) {
                if (PermissionRequester.checkPermission(this,
                        Manifest.permission.READ_PHONE_STATE) ==
                        PackageManager.PERMISSION_GRANTED) {
                    int callState = telephonyManager.getCallState();
                    if (callState == TelephonyManager.CALL_STATE_IDLE) {
                        addLockScreenView();
                    }
                } else {
                    addLockScreenView();
                }
            } else {
                addLockScreenView();
            }
        }
    }

    @Override
    public final IBinder onBind(Intent it) {
        AppLog.e("onBind...");
        return super.onBind(it);
    }

    /**
     * Setup order matters: system services and preferences come first, the screen is measured
     * before any layout parameters can be built, and the receiver is registered before the overlay
     * may be added at the end.
     */
    @Override
    public final void onCreate() {
        super.onCreate();
        AppLog.e("onCreate...");
        resources = getResources();
        context = getApplicationContext();
        keyguardManager =
                (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        windowManager =
                (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        telephonyManager =
                (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // The Preferences instance is shared through a static holder and created only if absent,
        // so every user of the holder reads the same object.
        if (PreferencesHolder.instance == null) {
            PreferencesHolder.instance = new Preferences(context);
        }
        preferences = PreferencesHolder.instance;
        lockScreenEnabled = getBooleanPreference("lock_screen_enable");
        notShowRatingDialog = getBooleanPreference("not_show_rating_dialog");
        hideContents = getBooleanPreference("hide_contents");
        hiddenPackages = new ArrayList(Arrays.asList(TextUtils.split(
                preferences.getString("list_package_hide_notification", ""),
                "\u201a\u2017\u201a"
        )));
        // A weak reference lets the preferences object notify this service without keeping it
        // alive after destruction.
        preferences.listeners.add(new WeakReference(this));
        try {
            AppLog.e("initScreenSize...");
            Point point = new Point();
            // getRealSize includes the system-bar areas. A landscape reading of 2400 by 1080 is
            // swapped so that the width is 1080 and the height is 2400, which matches the portrait
            // window.
            windowManager.getDefaultDisplay().getRealSize(point);
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                screenWidth = point.x;
                screenHeight = point.y;
            } else {
                screenWidth = point.y;
                screenHeight = point.x;
            }
            AppLog.e("initScreenSize: %d, %d", screenWidth, screenHeight);
        } catch (Throwable t) {
            AppLog.e("initScreenSize: %s", t.getMessage());
        }

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(resources.getDimensionPixelSize(DimenRes.text_size_14));
        // The bounds Rect is created and discarded. Only the font metrics read below decide
        // iconSize.
        paint.getTextBounds("H", 0, 1, new Rect());
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Ascent is negative, so descent minus ascent is the full line height. For an ascent of
        // -26.4 and a descent of 6.9, iconSize is round(33.3), which is 33.
        iconSize = Math.round((fm.descent - fm.ascent));
        AppLog.e("Icon size height = %d", iconSize);
        if (iconSize <= 0) {
            iconSize = resources.getDimensionPixelSize(DimenRes.text_size_14);
        }
        AppLog.e("Icon size = %d", iconSize);

        try {
            if (screenLockReceiver == null) {
                // The receiver is created once and given this service as its listener, which it
                // uses for the screen, power, phone-state and face-detection broadcasts listed in
                // the filter.
                screenLockReceiver = new ScreenLockReceiver();
                screenLockReceiver.listener = this;
            }
            IntentFilter f = new IntentFilter(Intent.ACTION_SCREEN_ON);
            f.addAction(Intent.ACTION_SCREEN_OFF);
            f.addAction(Intent.ACTION_POWER_CONNECTED);
            f.addAction(Intent.ACTION_POWER_DISCONNECTED);
            f.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
            f.addAction("com.examplevendor.facerecognitionapp.FACE_DETECTED_SUCCESS");
            // On API 33 and up, dynamic receivers must declare whether they are exported, so
            // registration goes through the compat helper there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                ReceiverCompat.registerReceiver(this, screenLockReceiver, f);
            } else {
                registerReceiver(screenLockReceiver, f);
            }
        } catch (Throwable t) {
            AppLog.e("registerScreenLockReceiver: %s", t.getMessage());
        }

        // The overlay is added only after the flag has been read from preferences above, so a
        // disabled lock screen never shows at creation.
        if (lockScreenEnabled) {
            addLockScreenView();
        }
    }

    @Override
    public final void onDestroy() {
        ScreenLockReceiver screenLockReceiver;
        try {
            screenLockReceiver = this.screenLockReceiver;
            // Unregistering happens only if the receiver was created, and the overlay window goes
            // with the service. A failure is logged and super.onDestroy still runs.
            if (screenLockReceiver != null) {
                unregisterReceiver(screenLockReceiver);
            }
            // removeViewImmediate throws for a view that is not attached, so the check avoids that
            // exception when the overlay was never shown or was already removed.
            if (lockScreenView != null && lockScreenView.isAttachedToWindow()) {
                windowManager.removeViewImmediate(lockScreenView);
            }
        } catch (Throwable t) {
            AppLog.e("unRegisterScreenLockReceiver: %s", t.getMessage());
        }
        super.onDestroy();
    }

    @Override
    public final void onListenerConnected() {

        /**
         * Callback for when your listener has successfully been bound.
         * Do not call methods on your service before this callback is received.
         */
        AppLog.e("onListenerConnected...");

        // The same permission check as in addLockScreenView, done early so the user can grant it
        // before the first overlay attempt.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1 &&
                !Settings.canDrawOverlays(this)) {
            requestOverlayPermission();
        }

        try {
            if (this.telephonyManager != null) {
                // Call-state and signal-strength changes go to the CallStateListener built with
                // this service.
                this.telephonyManager.listen(phoneStateListener,
                        PhoneStateListener.LISTEN_CALL_STATE | PhoneStateListener.LISTEN_SIGNAL_STRENGTHS
                );
            }
        } catch (Throwable t) {
            // When registration fails on API 23 and up without phone-state permission, a
            // permission activity is started with an action string that names the requested
            // permission.
            AppLog.e("registerCallStateListener fails %s", t.getMessage());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                    PermissionRequester.checkPhoneStatePermission(this) !=
                            PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent(context, RequestPermissionActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction("EXTRA_PHONE_STATE_PERMISSION");
                context.startActivity(intent);
            }
        }

        // Once bound, the listener can read active notifications, so a refresh is scheduled to
        // build the first list.
        scheduleFullRefresh();
    }

    @Override
    public final void onListenerDisconnected() {
        /**
         * Callback for when your listener has been disconnected.
         */
        AppLog.e("onListenerDisconnected...");
        // Message 3 goes to the main-looper handler on disconnect, which is a different handler
        // from the loader one used for refreshes.
        mainHandler.obtainMessage(3).sendToTarget();

        try {
            if (this.telephonyManager != null) {
                // LISTEN_NONE removes the call-state and signal listener registered in
                // onListenerConnected.
                this.telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
            }
        } catch (Throwable t) {
            AppLog.e("unRegisterCallStateListener fails %s", t.getMessage());
        }
    }

    @Override
    public final void onNotificationPosted(StatusBarNotification sbn) {
        AppLog.e("onNotificationPosted...");
        // Every non-null posting triggers a full rebuild through the debounce, rather than an
        // update of a single notification.
        if (sbn != null) {
            scheduleFullRefresh();
        }
    }

    @Override
    public final void onNotificationRemoved(StatusBarNotification sbn) {
        AppLog.e("onNotificationRemoved...");
        // Removal is handled exactly like posting: a debounced full refresh.
        if (sbn != null) {
            scheduleFullRefresh();
        }
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        AppLog.e("onStartCommand...hasUnlockScreenFirstTime = %b", unlockedFirstTime);
        // The flag is read again on every start, so a change made while the service was alive
        // still takes effect even if no change callback arrived.
        lockScreenEnabled = getBooleanPreference("lock_screen_enable");
        if (lockScreenEnabled) {
            if (!unlockedFirstTime) {
                showLockScreen();
            }
        }
        // START_STICKY asks the system to recreate the service after it is killed, and this method
        // then runs again.
        return START_STICKY;
    }

    /**
     * Returns a new list without the notifications that should not be shown. Those are ones from
     * packages or channels containing the fixed marker string, and minimum-importance or
     * minimum-priority ones. It returns null for a null array and skips null entries. The indices
     * to drop are collected first and then left out in a second pass, which keeps the original
     * order.
     */
    public static ArrayList filterNotifications(NotificationListener service,
                                                StatusBarNotification[] sbns) {
        if (sbns == null) {
            return null;
        }
        HashSet set = new HashSet(0);
        for (int i = 0; i < sbns.length; ++i) {
            StatusBarNotification sbn = sbns[i];
            if (sbn != null) {
                String pkName = sbn.getPackageName();
                if (pkName != null && pkName.contains("examplevendor")) {
                    set.add(i);
                    continue;
                }
                Notification notification = sbn.getNotification();

                // When FileCacheHolder.atLeastOreo is set, the channel decides what is dropped.
                // Otherwise the legacy priority field does.
                if (FileCacheHolder.atLeastOreo && notification != null) {
                    String channelID = notification.getChannelId();
                    if (channelID != null && channelID.contains("examplevendor")) {
                        set.add(i);
                    } else {
                        // On the Oreo path the posting app's channel comes with the notification's
                        // ranking. A channel that cannot be found is kept.
                        NotificationChannel nc = null;
                        NotificationListenerService.Ranking ranking = new NotificationListenerService.Ranking();
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                                && service.getCurrentRanking().getRanking(sbn.getKey(), ranking)) {
                            nc = ranking.getChannel();
                        }
                        if (nc != null && nc.getImportance() ==
                                NotificationManager.IMPORTANCE_MIN) {
                            set.add(i);
                        }
                    }
                } else if (notification != null && notification.priority == Notification.PRIORITY_MIN) {
                    set.add(i);
                }
            }
        }

        // The initial capacity is the exact number of entries kept, because each index in the set
        // is unique and in range.
        ArrayList list = new ArrayList(sbns.length - set.size());
        for (int j = 0; j < sbns.length; ++j) {
            if (set.contains(j)) continue;
            list.add(sbns[j]);
        }
        return list;
    }

    /**
     * Groups notifications by package, in the order each package first appears, into one group
     * model each. Every package is found in the outer pass and all its notifications in an inner
     * pass over the whole list, so the work grows with the square of the list size.
     */
    public static ArrayList buildNotificationModels(NotificationListener service,
                                                    ArrayList statusBarNotificationList) {
        ArrayList groups = new ArrayList();
        statusBarNotificationList.toString();
        // processedPackages is cleared at the start so that packages seen in an earlier call are
        // not skipped in this one.
        service.processedPackages.clear();
        int size = statusBarNotificationList.size();
        for (int i = 0; i < size; i++) {

            StatusBarNotification sbn = (StatusBarNotification) statusBarNotificationList.get(i);
            if (sbn == null) {
                continue;
            }

            /**
             * continue if package hidden
             */
            String pkName = sbn.getPackageName();
            if (service.hiddenPackages != null &&
                    service.hiddenPackages.contains(pkName)) {
                continue;
            }

            /**
             * continue if package processed
             */
            if (service.processedPackages.contains(pkName)) {
                continue;
            }
            service.processedPackages.add(pkName);

            /**
             * get Icon from package
             */
            Drawable drawable = null;
            try {
                // A package whose icon cannot be loaded keeps a null drawable, and its models are
                // still built.
                drawable = service.context.getPackageManager().getApplicationIcon(pkName);
            } catch (Throwable t) {
                AppLog.e("getBitmapFromPackage: %s", t.getMessage());
            }

            ArrayList notifications = new ArrayList();
            String appName = FileCacheHolder.getApplicationName(service.context, pkName);
            int childSize = statusBarNotificationList.size();
            boolean is24HourFormat;
            for (int j = 0; j < childSize; j++) {

                StatusBarNotification message = (StatusBarNotification) statusBarNotificationList.get(j);

                /**
                 * continue if notification null or packageName not matched
                 */
                if (message == null || !pkName.equals(message.getPackageName())) {
                    continue;
                }

                /**
                 * build notification time
                 */
                long timeText = message.getPostTime();
                String time;
                try {
                    // In 12-hour mode, the hour is taken in 0 to 23 form to choose the suffix. A
                    // post at 14:05 formats as 2:05 PM, and one at 00:30 as 12:30 AM. Any failure
                    // falls back to the pattern with a locale AM/PM marker.
                    is24HourFormat = DateFormat.is24HourFormat(service.context);
                    if (is24HourFormat) {
                        time = safeToString(DateFormat.format("HH:mm", new Date(timeText)));
                    } else {
                        String ampm = Integer.parseInt(safeToString(DateFormat.format("H", new Date(timeText)))) >= 12 ?
                                " PM" : " AM";
                        time = safeToString(DateFormat.format("h:mm", new Date(timeText))) + ampm;
                    }
                } catch (Throwable ignore) {
                    time = safeToString(DateFormat.format("h:mm a", new Date(timeText)));
                }

                Notification notification = message.getNotification();
                if (notification != null) {

                    /**
                     * Build notification model
                     */
                    PendingIntent pendingIntent = notification.contentIntent;

                    if (service.hideContents) {
                        String key = message.getKey();
                        // With contents hidden, every notification that has a Notification object
                        // becomes a model, even one with no extras or no text.
                        notifications.add(new NotificationModel(drawable, appName, time, "", "", "", key, pendingIntent));
                    } else {

                        // Notifications without extras produce no model when contents are shown.
                        Bundle bundle = notification.extras;
                        if (bundle != null) {
                            CharSequence charSequence = bundle.getCharSequence("android.subText");
                            String title = safeToString(bundle.getCharSequence("android.title"));
                            String text = safeToString(bundle.getCharSequence("android.text"));

                            // Field order differs by case. With a sub-text, the model takes title,
                            // text and sub-text in order. Without one, the first text slot is
                            // empty and title and text move one slot along.
                            if (charSequence != null && charSequence.length() > 0) {
                                // A notification whose title and text are both empty is skipped,
                                // whether or not it has a sub-text.
                                if (title != null && text != null &&
                                        (!title.isEmpty() || !text.isEmpty())) {
                                    AppLog.e("app name = %s, time = %d, user name = %s, title = %s, content = %s",
                                            appName, timeText, title, text, charSequence.toString());
                                    String content = charSequence.toString();
                                    String key = message.getKey();
                                    NotificationModel item = new NotificationModel(drawable, appName, time, title, text, content, key, pendingIntent);
                                    notifications.add(item);
                                }
                            } else {
                                if (title != null && text != null &&
                                        (!title.isEmpty() || !text.isEmpty())) {
                                    AppLog.e("app name = %s, time = %d, user name = %s, title = %s, content = %s",
                                            appName, timeText, "", title, text);
                                    String key = message.getKey();
                                    NotificationModel item = new NotificationModel(drawable, appName, time, "", title, text, key, pendingIntent);
                                    notifications.add(item);
                                }
                            }
                        }
                    }
                }
            }

            AppLog.e("childNotificationList = %d", notifications.size());
            // A package with exactly one model becomes a group with no children, and a package
            // whose notifications all produced no model adds no group.
            if (notifications.size() == 1) {
                NotificationModel item1 = (NotificationModel) notifications.get(0);
                groups.add(new NotificationGroupModel(service.hideContents,
                        service.context,
                        null,
                        item1.icon, item1.appName, item1.time,
                        item1.userName, item1.title, item1.content, item1.key, item1.contentIntent));
            } else if (notifications.size() > 1) {

                // The first model found, in the list order, becomes the group's header. It is
                // removed so that the remaining models alone are passed as children.
                NotificationModel item1 = (NotificationModel) notifications.get(0);
                notifications.remove(0);

                groups.add(new NotificationGroupModel(service.hideContents,
                        service.context,
                        notifications,
                        item1.icon, item1.appName, item1.time,
                        item1.userName, item1.title, item1.content, item1.key, item1.contentIntent));
                AppLog.e("add child to mGroupNotifications");
            }

            AppLog.e("add model size = " + groups.size());
        }
        return groups;
    }
}
