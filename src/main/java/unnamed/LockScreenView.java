/*
 * A full-screen lock view that lists notifications in a RecyclerView, shows a lock screen image,
 * and shows a blurred image behind a pass-code screen. Its settings come from the shared
 * Preferences singleton, which holds this view through a weak reference and calls
 * onPreferenceChanged so the pass code and images can be reloaded. A notification click or a
 * camera long press either acts at once and unlocks, or, when a pass code is set, stores the
 * action and posts a LockScreenRunnable after 68 ms. Unlocking sends a broadcast to one package
 * and asks the listener service to remove the view. A receiver for the close-system-dialogs
 * broadcast is registered only while the view is attached.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.session.PlaybackState;
import android.os.Build;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.service.notification.NotificationListenerService;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.signature.ObjectKey;
import com.solteno.activity.RequestPermissionActivity;
import com.solteno.customui.ClearDeleteButton;
import com.solteno.customui.SwipeButton;
import com.solteno.notification.NotificationListener;
import com.solteno.view.MusicPlayerView;
import com.solteno.view.NotificationBarView;
import com.solteno.view.PassCodeScreen;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Objects;

public final class LockScreenView extends ConstraintLayout implements OnWrongPassListener, PreferenceKeyListener, View.OnLongClickListener {
    public final View passCodeBackground;
    public final PassCodeScreen passCodeScreen;
    public final TextView pressHomeText;
    public final SwipeButton swipeButton;
    public final RecyclerView recyclerView;
    public final View lockScreenImageView;

    public final NotificationBarView notificationBarView;
    /**
     * Decides whether onLongClick and onNotificationClick act at once or post a
     * LockScreenRunnable, and whether setLockScreenImage loads the blurred image.
     */
    public boolean passCodeSaved = false;
    public String passCode = "";
    public String lockScreenImage = "";
    public String lockScreenImageBlur = "";
    public long lockScreenImageTime;
    /**
     * Notification kept while a pass code is required. unlockScreen clears it.
     */
    public NotificationModel pendingNotification = null;
    /**
     * Set by a camera long press and cleared by unlockScreen.
     */
    public Intent cameraIntent = null;
    public final NotificationListAdapter notificationAdapter;
    public MusicPlayerView musicPlayerView;
    public OnClearNotificationListener clearNotificationListener;
    public OnViewChangeListener viewChangeListener;
    public FrameLayout notificationContainer;
    public ClearDeleteButton clearDeleteButton;
    public int notificationCount = 0;
    public final Context viewContext;
    public final Vibrator vibrator;
    public final Preferences preferences;
    public final ReceiverHolder unlockReceiver;
    public final LockScreenRunnable unlockRunnable = new LockScreenRunnable(this, 1);

    public LockScreenView(Context context) {
        super(context, null);
        viewContext = context;
        setBackgroundColor(Color.BLACK);

        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // The shared Preferences instance is created on first use, and later views reuse it.
        if (PreferencesHolder.instance == null) {
            PreferencesHolder.instance = new Preferences(context);
        }
        preferences = PreferencesHolder.instance;
        // A weak reference lets the listener list hold this view without keeping it reachable.
        preferences.listeners.add(new WeakReference(this));
        // Clears any children and detaches from a parent before inflating. A failure here is only
        // logged.
        try {
            removeAllViews();
            final ViewParent parent = getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(this);
            }
        } catch (Throwable e) {
            AppLog.e("removeAllViews: %s", e.getMessage());
        }
        // Inflating with attachToRoot true adds the layout's views as children of this layout
        // under the full-screen theme, so the findViewById calls below can find them.
        final ContextThemeWrapper themedContext = new ContextThemeWrapper(context, StyleIds.FullScreen);
        LayoutInflater.from(themedContext).inflate(LayoutIds.lock_notifications_view, this, true);
        swipeButton = findViewById(ViewIds.swipe_button);
        recyclerView = findViewById(ViewIds.recycler_notifications);
        pressHomeText = findViewById(ViewIds.press_home_to_unlock);
        notificationBarView = findViewById(ViewIds.notification_bar);
        lockScreenImageView = findViewById(ViewIds.lock_screen_image);
        passCodeScreen = findViewById(ViewIds.pass_code_screen);
        passCodeBackground = findViewById(ViewIds.pass_code_background);

        findViewById(ViewIds.camera_button).setOnLongClickListener(this);
        final SwipeTouchListener swipeListener = new SwipeTouchListener();
        swipeListener.active = false;
        swipeListener.callback = this;
        swipeButton.setOnTouchListener(swipeListener);
        passCodeScreen.setOnWrongPassListener(this);

        final LinearLayoutManager layoutManager = new LinearLayoutManager(viewContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // turn item prefetching off
        layoutManager.setItemPrefetchEnabled(false);
        layoutManager.requestSimpleAnimationsInNextLayout();
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(layoutManager);
        final DecelerateItemAnimator animator = new DecelerateItemAnimator(new DecelerateInterpolator(1.5f));
        animator.setRemoveDuration(268);
        animator.setAddDuration(268);
        recyclerView.setItemAnimator(animator);
        notificationAdapter = new NotificationListAdapter(viewContext);

        notificationAdapter.clickListener = this;
        final HeaderViewProducer headerProvider = new HeaderViewProducer(this);
        Objects.toString(headerProvider);
        // Each provider is assigned only when it differs from the current one, so the list is
        // redrawn once per real change.
        if (notificationAdapter.headerProducer != headerProvider) {
            notificationAdapter.headerProducer = headerProvider;
            notificationAdapter.notifyDataSetChanged();
        }
        final FooterViewProducer footerProvider = new FooterViewProducer(this);
        Objects.toString(footerProvider);
        if (notificationAdapter.footerProducer != footerProvider) {
            notificationAdapter.footerProducer = footerProvider;
            notificationAdapter.notifyDataSetChanged();
        }
        recyclerView.setAdapter(notificationAdapter);

        AppLog.e("update recycle view the fist time");
        // The holder keeps the receiver together with its filter and context, so attach and detach
        // register and unregister the same receiver instance.
        unlockReceiver = new ReceiverHolder();
        unlockReceiver.context = context;
        unlockReceiver.filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        unlockReceiver.callback = this;
        unlockReceiver.receiver = new ScreenOnReceiver(unlockReceiver, 2);

        // Preferences are read before the first image load because setLockScreenImage depends on
        // the image paths, the modification time and passCodeSaved.
        loadPreferences();

        setLockScreenImage();
    }

    @Override
    public final void onPreferenceChanged(String key) {
        // Null keys are ignored, as is any key the switch does not list.
        if (key == null) {
            return;
        }
        switch (key) {
            // A change to either the switch or the stored code can change passCodeSaved, and
            // through it whether the blurred image is needed.
            case "lock_with_security":
            case "pass_code_saved":
                passCode = getStringPreference("pass_code_saved");
                passCodeSaved = isPassCodeEnabled() && passCode != null && !passCode.isEmpty();
                setLockScreenImage();
                break;
            case "lock_screen_image":
                lockScreenImage = getStringPreference(key);
                setLockScreenImage();
                break;
            case "lock_screen_image_blur":
                lockScreenImageBlur = getStringPreference(key);
                setLockScreenImage();
                break;
        }
    }

    /**
     * The player is shown while audio is active, or while a current controller reports playing or
     * paused with active sessions; otherwise it is hidden. Metadata listening is turned on when
     * the player is shown without active sessions and turned off when it is hidden with active
     * sessions. Without a player view, nothing happens.
     */
    public final void checkMusicPlayerVisibility() {
        AppLog.e("checkToShowMusicPlayer...");
        if (musicPlayerView != null) {
            if (musicPlayerView.audioManager != null && musicPlayerView.audioManager.isMusicActive()) {
                musicPlayerView.setVisibility(VISIBLE);
                if (!musicPlayerView.hasActiveSessions()) {
                    musicPlayerView.registerMetadataListener();
                }
                return;
            }
            if (!musicPlayerView.hasActiveSessions() || musicPlayerView.currentController == null
                    || musicPlayerView.currentController.getPlaybackState() == null
                    || (musicPlayerView.currentController.getPlaybackState().getState() != PlaybackState.STATE_PLAYING
                    && musicPlayerView.currentController.getPlaybackState().getState() != PlaybackState.STATE_PAUSED)) {
                musicPlayerView.setVisibility(GONE);
                if (musicPlayerView.hasActiveSessions()) {
                    musicPlayerView.unregisterMetadataListener();
                }
            } else {
                musicPlayerView.setVisibility(VISIBLE);
                if (!musicPlayerView.hasActiveSessions()) {
                    musicPlayerView.registerMetadataListener();
                }
            }
        }
    }

    /**
     * The listener is cast to a NotificationListener outside the try block, so only failures of
     * cancelNotification itself are caught and logged.
     */
    public final void clearNotificationWithKey(String key) {
        AppLog.e("clearNotificationWithKey...");
        if (clearNotificationListener != null) {
            final NotificationListenerService service = (NotificationListener) clearNotificationListener;
            try {
                AppLog.e("onClearNotification...");
                service.cancelNotification(key);
            } catch (Throwable e) {
                AppLog.e("onClearNotification: %s", e.getMessage());
            }
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();

        final ScreenOnReceiver receiver = (ScreenOnReceiver) unlockReceiver.receiver;
        if (receiver != null) {
            IntentFilter filter = (IntentFilter) unlockReceiver.filter;
            Context context = (Context) unlockReceiver.context;
            // From API 33 on, registration goes through ReceiverCompat; older versions use the
            // plain registerReceiver.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                ReceiverCompat.registerReceiver(context, receiver, filter);
            } else {
                context.registerReceiver(receiver, filter);
            }
        }

        loadPreferences();
        setLockScreenImage();
    }

    @Override
    public final void onDetachedFromWindow() {
        // Unregisters the receiver instance that onAttachedToWindow registered.
        final ScreenOnReceiver receiver = (ScreenOnReceiver) unlockReceiver.receiver;
        if (receiver != null) {
            ((Context) unlockReceiver.context).unregisterReceiver(receiver);
        }
        super.onDetachedFromWindow();
    }

    /**
     * Only the camera button acts. With a pass code, the camera intent is stored and a
     * LockScreenRunnable is posted after 68 ms; without one, the camera starts and the screen
     * unlocks at once. Both paths vibrate, and the method returns true on every path.
     */
    @Override
    public final boolean onLongClick(View view) {
        if (view != null) {
            if (view.getId() == ViewIds.camera_button) {
                cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                cameraIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (passCodeSaved) {
                    postDelayed(new LockScreenRunnable(this, 2), 68);
                } else {
                    startIntentSafely(cameraIntent);
                    unlockScreen();
                }
                vibrate();
            }
        }
        return true;
    }

    /**
     * A failure to read the setting counts as enabled, so an error keeps a pass code required.
     */
    public final boolean isPassCodeEnabled() {
        try {
            final boolean result = preferences.getBoolean("lock_with_security", false);
            AppLog.e("Value getBoolPreferences key = %s, value = %b", "lock_with_security", result);
            return result;
        } catch (Throwable ignore) {
            return true;
        }
    }

    /**
     * Passes an empty default and turns any read error into an empty string, so callers get text
     * rather than an exception.
     */
    public final String getStringPreference(String key) {
        try {
            final String result = preferences.getString(key, "");
            AppLog.e("Value getStringPreferences: key = %s, value = %s", key, result);
            return result;
        } catch (Throwable ignore) {
            return "";
        }
    }

    /**
     * passCodeSaved is true only when the security switch is on and the stored code is non-empty.
     * lockScreenImageTime is the file's modification time, or 0 when the file does not exist. It
     * feeds the ObjectKey signature, so a file replaced at the same path gets a new key value.
     */
    public final void loadPreferences() {
        passCode = getStringPreference("pass_code_saved");
        passCodeSaved = isPassCodeEnabled() && passCode != null && !passCode.isEmpty();
        lockScreenImage = getStringPreference("lock_screen_image");
        lockScreenImageBlur = getStringPreference("lock_screen_image_blur");
        final FileCache fileHelper = FileCacheHolder.fileCache;
        final File workFile = new File(lockScreenImage);
        lockScreenImageTime = workFile.exists() ? workFile.lastModified() : 0L;
    }

    /**
     * Unlocks first and then sends the intent; a null intent gives false after unlocking. If
     * sending throws, it unlocks again and starts the launch activity of the intent's creator
     * package instead. It returns true when that works and false when the fallback also fails.
     */
    public final boolean startPendingIntent(PendingIntent pendingIntent) {
        try {
            unlockScreen();
            if (pendingIntent != null) {
                pendingIntent.send();
                AppLog.e("isStartPendingIntent success...");
                return true;
            }
        } catch (Throwable pe) {
            try {
                unlockScreen();
                final Intent launchIntent = viewContext.getPackageManager().getLaunchIntentForPackage(pendingIntent.getCreatorPackage());
                launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                viewContext.startActivity(launchIntent);
                return true;
            } catch (Throwable fe) {
                AppLog.e("isStartPendingIntent: %s", fe.getMessage());
            }
            AppLog.e("isStartPendingIntent: %s", pe.getMessage());
        }
        return false;
    }

    public void setOnClearNotification(OnClearNotificationListener listener) {
        clearNotificationListener = listener;
    }

    public void setOnViewChangeListener(OnViewChangeListener listener) {
        viewChangeListener = listener;
    }

    /**
     * Values that are not a NotificationModel are ignored. Opening an item, its view button or its
     * open button posts a runnable after 68 ms: with a pass code it is a LockScreenRunnable while
     * the notification waits in pendingNotification, otherwise a DeferredAction carries the
     * notification. The clear button cancels each child of a group by key and then the clicked
     * notification's own key.
     */
    public final void onNotificationClick(int id, final Object obj) {
        AppLog.e("onNotificationClick...");
        if (obj instanceof NotificationModel) {
            final NotificationModel notification = (NotificationModel) obj;
            if (id == ViewIds.item_notifi || id == ViewIds.view_button || id == ViewIds.open_button) {
                AppLog.e("onNotificationClick...open notification");
                if (passCodeSaved) {
                    pendingNotification = notification;
                    postDelayed(new LockScreenRunnable(this, 3), 68);
                } else {
                    postDelayed(new DeferredAction(this, notification, 13), 68);
                }
            } else if (id == ViewIds.clear_button) {
                if (obj instanceof NotificationGroupModel) {
                    final NotificationGroupModel groupNotification = (NotificationGroupModel) obj;
                    AppLog.e("onNotificationClick clear all group...");
                    if (groupNotification.childList != null && !groupNotification.childList.isEmpty()) {
                        final int size = groupNotification.childList.size();
                        for (int i = 0; i < size; i++) {
                            final NotificationModel notificationItem = (NotificationModel) groupNotification.childList.get(i);
                            clearNotificationWithKey(notificationItem.key);
                        }
                    }
                }
                clearNotificationWithKey(notification.key);
            }
        }
    }

    /**
     * Loads the stored image, or a bundled default when no path is set, into lockScreenImageView.
     * The blurred image goes to passCodeBackground only when a pass code is set or music is
     * playing. Stored images skip the memory cache and are keyed by lockScreenImageTime. Errors
     * are logged and dropped.
     */
    public final void setLockScreenImage() {
        try {
            AppLog.e("setLockScreenImage...");
            // If either view is absent from the inflated layout, nothing is loaded.
            if (lockScreenImageView == null || passCodeBackground == null) {
                return;
            }

            final DiskCacheStrategy options = DiskCacheStrategy.AUTOMATIC;

            if (lockScreenImage != null && !lockScreenImage.isEmpty()) {

                AppLog.e("Set background image from storage...");
                final RequestBuilder<Drawable> imageRequestBuilder = Glide.with(viewContext)
                        .as(Drawable.class)
                        .load(lockScreenImage)
                        .centerCrop()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(options)
                        .signature(new ObjectKey(lockScreenImageTime));
                imageRequestBuilder.into(new LockImageTarget(lockScreenImageView, 1));
                if (passCodeSaved || (musicPlayerView != null && musicPlayerView.audioManager != null && musicPlayerView.audioManager.isMusicActive())) {
                    final RequestBuilder<Bitmap> blurRequestBuilder = Glide.with(viewContext)
                            .asBitmap()
                            .load(lockScreenImageBlur)
                            .dontAnimate()
                            .centerCrop()
                            .skipMemoryCache(true)
                            .diskCacheStrategy(options)
                            .signature(new ObjectKey(lockScreenImageTime));
                    blurRequestBuilder.into(new BlurImageTarget(this, passCodeBackground, 1));
                }
            } else {
                final RequestBuilder<Drawable> imageRequestBuilder = Glide.with(viewContext)
                        .load(DrawableIds.wallpaper_default_1)
                        .dontAnimate()
                        .centerCrop()
                        .diskCacheStrategy(options);
                imageRequestBuilder.into(new LockImageTarget(lockScreenImageView, 0));
                if (passCodeSaved || (musicPlayerView != null && musicPlayerView.audioManager != null && musicPlayerView.audioManager.isMusicActive())) {
                    final RequestBuilder<Bitmap> blurRequestBuilder = Glide.with(viewContext)
                            .asBitmap()
                            .load(DrawableIds.blur_default)
                            .dontAnimate()
                            .centerCrop()
                            .diskCacheStrategy(options);
                    blurRequestBuilder.into(new BlurImageTarget(this, passCodeBackground, 0));
                }
            }
        } catch (Throwable throwable) {
            AppLog.e("setLockScreenImage: %s", throwable.getMessage());
        }
    }

    /**
     * Acts only on a change of state. Showing a hidden screen passes it the code and fades the
     * background in over 368 ms; hiding a visible one fades it out over 189 ms; repeated calls do
     * nothing. With animation, the screen is first moved up by one fifth of this view's measured
     * height, so a height of 2000 gives -400.
     */
    public final void showPassCodeScreen(boolean showPassCodeScreen, boolean useAnimation) {
        AppLog.e("showPassCodeScreen: %b", showPassCodeScreen);
        if (passCodeScreen != null && passCodeBackground != null) {
            if (showPassCodeScreen && passCodeScreen.getVisibility() != VISIBLE) {
                if (useAnimation) {
                    passCodeScreen.setTranslationY(-getMeasuredHeight() / 5f);
                }
                passCodeScreen.setVisibility(VISIBLE);
                passCodeScreen.setPassCodeSaved(passCode);
                passCodeBackground.animate().alpha(1).setDuration(368).setInterpolator(new AccelerateInterpolator())
                        .setListener(new PassCodeAnimatorListener(this, 0)).start();
            } else if (!showPassCodeScreen && passCodeScreen.getVisibility() == VISIBLE) {
                passCodeScreen.setVisibility(GONE);
                passCodeBackground.animate().alpha(0).setDuration(189).setInterpolator(new AccelerateInterpolator())
                        .setListener(new PassCodeAnimatorListener(this, 1)).start();
            }
        }
    }

    /**
     * When starting the activity fails on API 23 or later and camera permission is not granted,
     * the permission activity opens with a toast. Any other failure shows a not-found toast.
     */
    public final void startIntentSafely(final Intent intent) {
        try {
            viewContext.startActivity(intent);
        } catch (Throwable e) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && PermissionRequester.checkCameraPermission(viewContext)
                    != PackageManager.PERMISSION_GRANTED) {
                final Intent permissionIntent = new Intent(viewContext, RequestPermissionActivity.class);
                permissionIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                permissionIntent.setAction("EXTRA_CAMERA_PERMISSION");
                viewContext.startActivity(permissionIntent);
                Toast.makeText(viewContext, StringRes.must_grant_camera_permission, Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(viewContext, StringRes.application_not_found, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Sends a broadcast limited to one package, collapses the notification groups, and has the
     * view-change listener remove this view; that listener must be a NotificationListener, since
     * it is cast to one. The pending notification and camera intent are then dropped.
     */
    public final void unlockScreen() {
        AppLog.e("unlockScreen...");
        AppLog.e("sendBroadcastForLauncher...");
        final Intent destroyIntent = new Intent("com.solteno.SCREEN_UNLOCK");
        destroyIntent.setPackage("com.solteno.launcherios");
        viewContext.sendBroadcast(destroyIntent);
        if (notificationAdapter != null) {
            notificationAdapter.collapseAllGroups();
        }
        if (viewChangeListener != null) {
            ((NotificationListener) viewChangeListener).removeLockScreenView();
        }
        pendingNotification = null;
        cameraIntent = null;
    }

    /**
     * Hands the list to the adapter and hides the container when the adapter reports no data. A
     * null list is logged as size 0.
     */
    public final void updateNotifications(List items) {
        AppLog.e("updateNotificationToUI...");
        if (notificationAdapter != null) {
            AppLog.e("update recycle view new model size = %d", items != null ? items.size() : 0);
            notificationAdapter.setData(items);
            if (notificationContainer != null) {
                notificationContainer.setVisibility(notificationAdapter.getDataCount() > 0 ? VISIBLE : GONE);
            }
        }
    }

    /**
     * Told by the pass code screen on a wrong code: the phone vibrates while that screen shakes
     * its lock icon and dots.
     */
    @Override
    public final void onWrongPassCode() {
        vibrate();
    }

    /**
     * Each call starts a new thread running a LockScreenRunnable in mode 0. A failure to start the
     * thread is only logged.
     */
    public final void vibrate() {
        try {
            new Thread(new LockScreenRunnable(this, 0)).start();
        } catch (Throwable e) {
            AppLog.e("vibrate: %s", e.getMessage());
        }
    }
}
