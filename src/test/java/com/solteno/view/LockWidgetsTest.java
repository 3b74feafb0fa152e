/*
 * Checks the lock view's widgets, using a service built by `NotificationListener` and driven
 * through the main looper and `LOADER_THREAD`. A proxy binder stands in for another app's media
 * session; the music card is checked against it for metadata, progress and volume, and each button
 * press or seek is recorded in `sessionCalls`. Other tests cover the flash button's camera
 * permission and torch, the clock's 12/24-hour and locale formats and its redraw on screen on, and
 * the status strip's battery, carrier and wifi. Work is often split across the loader thread and
 * the main thread, so helpers step both loopers in turn. `waitFor` also sleeps in real time for
 * work that finishes on other threads.
 */
package com.solteno.view;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.media.AudioManager;
import android.media.MediaMetadata;
import android.media.session.ISessionController;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.media.session.MediaSessionManager;
import android.media.session.PlaybackState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Binder;
import android.os.Process;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import com.bumptech.glide.Glide;
import com.solteno.activity.RequestPermissionActivity;
import com.solteno.notification.NotificationListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.ShadowWifiManager;

import java.lang.reflect.Proxy;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import unnamed.BlurDrawable;
import unnamed.DrawableIds;
import unnamed.LockScreenView;
import unnamed.PreferencesHolder;
import unnamed.StringRes;
import unnamed.ViewIds;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The lock view's widgets as NotificationListener shows them: music card, flash button, clock and
 * status strip.
 */
@RunWith(RobolectricTestRunner.class)
public class LockWidgetsTest {
    private Application app;
    private NotificationListener service;
    private LockScreenView view;
    /**
     * Entries have the form "action:keyCode" for media keys and "seek:ms" for seeks. Cleared
     * between phases of a test.
     */
    private final List<String> sessionCalls = new ArrayList<>();

    @Before
    public void setUp() {
        // Clears the cached preferences singleton so each test's service reads its own values.
        PreferencesHolder.instance = null;
        app = RuntimeEnvironment.getApplication();
        ShadowSettings.setCanDrawOverlays(true);
        // Without this flag the service builds no lock view, and `view` would be null.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("lock_screen_enable", true).commit();
    }

    @After
    public void tearDown() {
        Glide.tearDown(); // no load of this test reaches the next one
    }

    private void start() {
        // Only `onCreate` runs here. These tests need the built view, not the listener binding.
        service = Robolectric.buildService(NotificationListener.class).create().get();
        view = service.lockScreenView;
        // 700 ms lets any debounced work pass and gives the loader its turns.
        settle(700);
    }

    private static void settle(long ms) {
        // Five steps of `ms / 5` each, for example 140 ms steps for 700. Work passed back and
        // forth between the main thread and the loader can finish within one call.
        for (int i = 0; i < 5; i++) {
            ShadowLooper.idleMainLooper(ms / 5, TimeUnit.MILLISECONDS);
            shadowOf(NotificationListener.LOADER_THREAD.getLooper()).idle();
        }
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 200 rounds of 20 ms sleep plus 20 ms of looper time. After that the assertion
        // fails on the last reading.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            settle(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** A system broadcast, which the service's receiver hands on. */
    private void screen(String action) {
        app.sendBroadcast(new Intent(action));
        settle(50);
    }

    private static int resId(Drawable drawable) {
        return shadowOf(drawable).getCreatedFromResId();
    }

    /**
     * A playing session of another app, as the system lists it for the listener component. Its
     * binder records the media keys and seeks that reach the session.
     */
    private MediaController playingSession(Bitmap art) {
        // Each binder call is recorded or answered by name. The media controller talks to the
        // session only through this interface.
        ISessionController binder = (ISessionController) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{ISessionController.class}, (proxy, method, args) -> {
                    if (method.getName().equals("sendMediaButton")) {
                        KeyEvent key = (KeyEvent) args[1];
                        // The second argument is the key event; the first is not used here.
                        sessionCalls.add(key.getAction() + ":" + key.getKeyCode());
                    } else if (method.getName().equals("seekTo")) {
                        sessionCalls.add("seek:" + args[1]);
                    } else if (method.getName().equals("asBinder")) {
                        // Gives the token a real binder object. The token holds onto the binder it
                        // is given.
                        return new Binder();
                    }
                    Class<?> type = method.getReturnType();
                    // Other methods return a default that fits their return type. A null return
                    // from a proxy for a primitive type throws a `NullPointerException` when
                    // unboxed.
                    return type == boolean.class ? (Object) true : type == long.class ? (Object) 0L : type == int.class ? (Object) 0 : null;
                });
        // The token uses this process's uid, so the controller accepts it as a local session.
        MediaController controller = new MediaController(app, new MediaSession.Token(Process.myUid(), binder));
        shadowOf(controller).setPackageName("com.example.player");
        // Playing at 61 s with speed 1. The card turns this into seek bar progress 61.
        shadowOf(controller).setPlaybackState(new PlaybackState.Builder()
                .setState(PlaybackState.STATE_PLAYING, 61000, 1f).build());
        shadowOf(controller).setMetadata(new MediaMetadata.Builder()
                .putString(MediaMetadata.METADATA_KEY_TITLE, "Song").putString(MediaMetadata.METADATA_KEY_ARTIST, "Singer")
                .putLong(MediaMetadata.METADATA_KEY_DURATION, 215000).putBitmap(MediaMetadata.METADATA_KEY_ALBUM_ART, art).build());
        // Listing the controller with the session manager makes it the session the lock view finds
        // when it queries active sessions.
        shadowOf(app.getSystemService(MediaSessionManager.class)).addController(controller);
        // Set so that music counts as active when the view checks for playback.
        shadowOf(app.getSystemService(AudioManager.class)).setIsMusicActive(true);
        return controller;
    }

    private static void tap(View v, float fraction) {
        long t = SystemClock.uptimeMillis();
        // The x position falls inside the track, between the padding, so a fraction of 0.5 lands
        // mid-track. Vertically the tap is at half the height.
        float x = v.getPaddingLeft() + fraction * (v.getWidth() - v.getPaddingLeft() - v.getPaddingRight());
        // A down followed 50 ms later by an up at the same point counts as a tap. Seek bars jump
        // to the tapped position.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, v.getHeight() / 2f, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, v.getHeight() / 2f, 0));
    }

    @Test
    public void musicCardShowsThePlayingSessionAndItsControlsReachIt() throws Exception {
        Bitmap art = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        playingSession(art);
        start();
        MusicPlayerView music = view.musicPlayerView;
        assertEquals(View.VISIBLE, music.getVisibility());
        assertEquals("Song", music.musicTitle.getText().toString());
        assertEquals("Singer", music.musicArtist.getText().toString());
        // The bar counts in seconds: a duration of 215000 ms gives a maximum of 215 and a position
        // of 61000 ms gives progress 61.
        assertEquals(215, music.timeSeekBar.getMax());
        assertEquals(61, music.timeSeekBar.getProgress());
        // The remaining time is kept in milliseconds: 215000 − 61000 = 154000.
        assertEquals(215000 - 61000, music.musicTimeView.remainingTime);
        assertSame(art, ((BitmapDrawable) music.musicArt.getDrawable()).getBitmap());
        assertEquals(DrawableIds.ic_playing, resId(music.playPauseButton.getDrawable()));

        music.findViewById(ViewIds.music_play_pause).performClick();
        music.findViewById(ViewIds.music_next).performClick();
        music.findViewById(ViewIds.music_previous).performClick();
        settle(50);
        // Each button press reaches the session as two key events with the same key code, first
        // action 0 and then action 1. The order is play/pause, then next, then previous.
        assertEquals(List.of("0:79", "1:79", "0:87", "1:87", "0:88", "1:88"), sessionCalls);

        sessionCalls.clear();
        // Tapping at half of the 215 s track moves progress past 61. The seek sent to the session
        // is that progress converted back to milliseconds.
        tap(music.timeSeekBar, 0.5f);
        settle(50);
        assertTrue(music.timeSeekBar.getProgress() > 61);
        assertEquals(List.of("seek:" + music.timeSeekBar.getProgress() * 1000L), sessionCalls);

        AudioManager audio = app.getSystemService(AudioManager.class);
        SeekBar volume = music.volumeSeekBar;
        // The volume bar's range follows the music stream's maximum volume.
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), volume.getMax());
        tap(volume, 0.25f);
        settle(50);
        assertEquals(volume.getProgress(), audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        // The stream volume is changed outside the card. The card only follows it after the volume
        // broadcast below.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, volume.getMax(), 0); // volume keys
        app.sendBroadcast(new Intent("android.media.VOLUME_CHANGED_ACTION"));
        settle(50);
        assertEquals(volume.getMax(), volume.getProgress());

        view.unlockScreen(); // shown again, the card gets the blurred wallpaper behind it
        screen(Intent.ACTION_SCREEN_OFF);
        // The blurred background is built off the main thread, so it is polled until it arrives.
        waitFor(() -> music.getBackground() instanceof BlurDrawable);
    }

    @Test
    public void musicCardFollowsThePlaybackStateAndHidesWhenStopped() {
        MediaController controller = playingSession(null);
        start();
        MusicPlayerView music = view.musicPlayerView;
        // Music is no longer active, but the session itself still reports a state.
        shadowOf(app.getSystemService(AudioManager.class)).setIsMusicActive(false);
        PlaybackState paused = new PlaybackState.Builder().setState(PlaybackState.STATE_PAUSED, 90000, 0f).build();
        shadowOf(controller).setPlaybackState(paused);
        // Setting the state is not enough on its own; the callback must fire for the card to
        // update.
        shadowOf(controller).executeOnPlaybackStateChanged(paused);
        settle(50);
        // Paused at 90000 ms: the button shows play and progress is 90 s.
        assertEquals(DrawableIds.ic_play, resId(music.playPauseButton.getDrawable()));
        assertEquals(90, music.timeSeekBar.getProgress());
        screen(Intent.ACTION_SCREEN_OFF);
        // A paused session keeps the card visible on screen off, even though music is not active.
        assertEquals(View.VISIBLE, music.getVisibility());

        shadowOf(controller).setPlaybackState(new PlaybackState.Builder().setState(PlaybackState.STATE_STOPPED, 0, 0f).build());
        screen(Intent.ACTION_SCREEN_OFF);
        // Only the stopped state hides the card. The card is checked again on screen off.
        assertEquals(View.GONE, music.getVisibility());
    }

    @Test
    public void musicStartedAfterTheLockViewWasBuiltLaysOutTheCardAndTakesTouches() {
        start();
        MusicPlayerView music = view.musicPlayerView;
        // No session exists when the view is built, so the card starts hidden.
        assertEquals(View.GONE, music.getVisibility());
        playingSession(null);
        // Screen off looks for sessions again and finds the one added after the view was built.
        screen(Intent.ACTION_SCREEN_OFF);
        assertEquals(View.VISIBLE, music.getVisibility());
        View content = music.getChildAt(0);
        // The card's content must have a real size, or touches on it would miss.
        assertTrue(content.getWidth() > 0 && content.getHeight() > 0);

        View play = music.findViewById(ViewIds.music_play_pause);
        int[] at = new int[2];
        // Coordinates are in window space so the events can be sent through the root view, as real
        // touches are.
        play.getLocationInWindow(at);
        float x = at[0] + play.getWidth() / 2f, y = at[1] + play.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        settle(50);
        // Only play/pause was hit, giving one down and up pair at the session.
        assertEquals(List.of("0:79", "1:79"), sessionCalls);
    }

    @Test
    public void flashTogglesTheTorchAndAsksForTheCameraPermission() throws Exception {
        // The device must report flash support and a camera with a flash before the button can
        // toggle anything.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(characteristics).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
        CameraManager cameras = app.getSystemService(CameraManager.class);
        shadowOf(cameras).addCamera("0", characteristics);
        start();
        FlashButton flash = view.findViewById(ViewIds.flash_button);
        assertEquals(DrawableIds.ic_flash, resId(flash.getDrawable()));

        flash.performClick();
        // Without the camera permission, a click starts the permission activity with the camera
        // action, shows a toast, and leaves the torch off.
        Intent permission = shadowOf(app).getNextStartedActivity();
        assertEquals(RequestPermissionActivity.class.getName(), permission.getComponent().getClassName());
        assertEquals("EXTRA_CAMERA_PERMISSION", permission.getAction());
        assertEquals(app.getString(StringRes.must_grant_camera_permission), ShadowToast.getTextOfLatestToast());
        assertFalse(flash.flashOn);

        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // Two clicks switch the torch on and then off. The icon changes at once, while the torch
        // mode changes off the main thread, hence `waitFor`.
        for (boolean on : new boolean[]{true, false}) {
            flash.performClick();
            assertEquals(on ? DrawableIds.ic_flash_on : DrawableIds.ic_flash, resId(flash.getDrawable()));
            waitFor(() -> flash.cameraManager.flashOn == on);
            assertEquals(on, shadowOf(cameras).getTorchMode("0"));
        }
    }

    /** The texts TimeView draws. */
    private static List<String> drawnTexts(View timeView) {
        List<String> texts = new ArrayList<>();
        // A canvas that records each string passed to `drawText` instead of drawing it. The view
        // must already be laid out, because creating a bitmap with zero width or height throws.
        timeView.draw(new Canvas(Bitmap.createBitmap(timeView.getWidth(), timeView.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                texts.add(text);
            }
        });
        return texts;
    }

    @Test
    public void clockFollowsThe24HourSettingAndRedrawsWhenTheScreenTurnsOn() {
        start();
        assertEquals(View.GONE, view.musicPlayerView.getVisibility()); // no media session
        TimeView time = view.findViewById(com.solteno.examplevendor.lockscreen.R.id.time_view);
        // The clock reads the format setting when it draws, so no broadcast or settle is needed
        // before drawing again.
        Settings.System.putString(app.getContentResolver(), Settings.System.TIME_12_24, "24");
        assertTrue(drawnTexts(time).contains(new SimpleDateFormat("HH:mm", Locale.ENGLISH).format(new Date())));
        Settings.System.putString(app.getContentResolver(), Settings.System.TIME_12_24, "12");
        List<String> texts = drawnTexts(time);
        // In 12-hour mode the clock shows the hour without a leading zero, and the date as
        // weekday, month and day.
        assertTrue(texts.contains(new SimpleDateFormat("h:mm", Locale.ENGLISH).format(new Date())));
        assertTrue(texts.contains(new SimpleDateFormat("EEEE, MMMM d", Locale.ENGLISH).format(new Date())));

        settle(50);
        // After settling, nothing is waiting to be redrawn, so the screen-on check below must be
        // what marks the clock dirty.
        assertFalse(time.isDirty());
        screen(Intent.ACTION_SCREEN_ON);
        assertTrue(time.isDirty());
    }

    @Test
    @Config(qualifiers = "vi")
    public void dateIsInTheDeviceLanguage() {
        start();
        // Under the Vietnamese locale the date shows the day before the month.
        assertTrue(drawnTexts(view.findViewById(com.solteno.examplevendor.lockscreen.R.id.time_view))
                .contains(new SimpleDateFormat("EEEE, d MMMM", new Locale("vi")).format(new Date())));
    }

    private void battery(int level, int status) {
        // A sticky broadcast, so the battery state is still available when the strip reads it
        // later.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_STATUS, status));
    }

    @Test
    public void statusBarShowsBatteryCarrierAndWifi() {
        // Charging at 45% gives "45%" and the charging icon for the 50 band.
        battery(45, BatteryManager.BATTERY_STATUS_CHARGING);
        shadowOf(app.getSystemService(TelephonyManager.class)).setNetworkOperatorName("Solteno Mobile");
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setNetworkId(1);
        shadowOf(wifi).setConnectionInfo(info);
        // Full signal, which gives the `ic_wifi_3` icon.
        ShadowWifiManager.setSignalLevelInPercent(1f);
        start();
        screen(Intent.ACTION_SCREEN_ON);
        NotificationBarView bar = view.notificationBarView;
        assertEquals("45%", bar.batteryText.getText().toString());
        assertEquals(DrawableIds.ic_battery_charging_50, resId(bar.batteryText.getCompoundDrawables()[2]));
        assertEquals("Solteno Mobile", bar.carrierText.getText().toString());
        assertEquals(View.VISIBLE, bar.wifiIcon.getVisibility());
        assertEquals(DrawableIds.ic_wifi_3, resId(bar.wifiIcon.getDrawable()));

        // unplugged at 5 %, wifi on but not connected
        battery(5, BatteryManager.BATTERY_STATUS_DISCHARGING);
        // A network id of −1 means wifi is on but not connected. The wifi icon is hidden in this
        // case.
        shadowOf(info).setNetworkId(-1);
        // Unplugging refreshes the strip: 5% while discharging gives the `ic_battery_0` icon.
        screen(Intent.ACTION_POWER_DISCONNECTED);
        assertEquals("5%", bar.batteryText.getText().toString());
        assertEquals(DrawableIds.ic_battery_0, resId(bar.batteryText.getCompoundDrawables()[2]));
        assertEquals(View.GONE, bar.wifiIcon.getVisibility());
    }
}
