/*
 * Shows a card that mirrors and controls whichever media session is playing: art, app name, title,
 * artist, a time bar, a volume bar and next, previous and play/pause buttons.
 * registerMetadataListener asks MediaSessionManager for the active sessions through the
 * NotificationListener component. registerSessionCallbacks then picks the first playing or
 * buffering controller, fills the card via updateMetadata and registers sessionCallback on it.
 * Button clicks become media key events sent to that controller, time bar releases become seekTo
 * calls, and volume drags post a VolumeChangeTask. mediaEventHelper is registered on attach and
 * unregistered on detach.
 */
package com.solteno.view;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaDescription;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.MediaSessionManager;
import android.media.session.PlaybackState;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.solteno.customui.MusicControlClickAnimation;
import com.solteno.customui.MusicTimeView;
import com.solteno.customui.TextViewCustomFont;
import com.solteno.notification.NotificationListener;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppLog;
import unnamed.BlurDrawable;
import unnamed.BlurRefreshTask;
import unnamed.ArtLoadTask;
import unnamed.DimenRes;
import unnamed.DrawableIds;
import unnamed.FileCacheHolder;
import unnamed.LayoutIds;
import unnamed.MusicTimeUpdateListener;
import unnamed.MediaEventHelper;
import unnamed.ScrollChangedListener;
import unnamed.SessionCallback;
import unnamed.SessionsChangedListener;
import unnamed.StringRes;
import unnamed.VolumeChangeTask;
import unnamed.ViewIds;

public class MusicPlayerView extends ConstraintLayout implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, MusicTimeUpdateListener {

    public static final int DEFAULT_VALUE = 0;
    // variables
    public MediaController currentController;
    public MediaSessionManager mediaSessionManager;
    /**
     * hasActiveSessions, registerMetadataListener and unregisterMetadataListener access this list
     * inside synchronized (this) blocks.
     */
    public List<MediaController> activeSessions;
    public SessionCallback sessionCallback;
    public SessionsChangedListener sessionsChangedListener;
    /**
     * Saved when a controller is chosen, so sendMediaKey can fall back to an explicit
     * ACTION_MEDIA_BUTTON broadcast when no controller is set.
     */
    public String currentPlayerPackageName, currentPlayerReceiver;
    /**
     * Both are in milliseconds as the session reports them, while the time seek bar works in whole
     * seconds.
     */
    public long duration, position;
    public int volumeLevel;
    // gui
    public final Resources resources;
    public final AudioManager audioManager;
    public final AppCompatImageView musicArt;
    public final TextViewCustomFont musicPlayer, musicTitle, musicArtist;
    public final SeekBar timeSeekBar, volumeSeekBar;
    public final MusicControlClickAnimation playPauseButton;
    public final MusicTimeView musicTimeView;
    // context
    public final Context context;
    public final MediaEventHelper mediaEventHelper = new MediaEventHelper(this);
    // blur background
    public BlurDrawable blurDrawable;
    /**
     * Reused buffer for getLocationOnScreen; locationX and locationY stay -1 until setBlurBitmap
     * records the card's screen position.
     */
    public final int[] locationOnScreen = new int[2];
    public int locationX = -1, locationY = -1;

    public MusicPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        resources = getResources();
        audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
        // remove all views
        try {
            // Clears any existing children before inflating, so the card holds only the music
            // layout.
            removeAllViews();
            if (getParent() != null) {
                ((ViewGroup) getParent()).removeView(this);
            }
        } catch (Throwable t) {
            AppLog.error("removeAllViews: %s", t.getMessage());
        }
        // add music view
        LayoutInflater.from(context).inflate(LayoutIds.music_player_view, this, true);
        setBackgroundResource(DrawableIds.music_background);
        // get view references
        musicArt = findViewById(ViewIds.music_art);
        musicPlayer = findViewById(ViewIds.music_player);
        musicTitle = findViewById(ViewIds.music_title);
        musicArtist = findViewById(ViewIds.music_artist);
        // time
        musicTimeView = findViewById(ViewIds.music_current_time);
        timeSeekBar = findViewById(ViewIds.music_seek_bar_time);
        // This view listens to both seek bars; the callbacks tell them apart by view id.
        timeSeekBar.setOnSeekBarChangeListener(this);
        // volume
        volumeSeekBar = findViewById(ViewIds.music_seekbar_volume);
        volumeSeekBar.setOnSeekBarChangeListener(this);
        // music control button
        findViewById(ViewIds.music_next).setOnClickListener(this);
        findViewById(ViewIds.music_previous).setOnClickListener(this);
        playPauseButton = findViewById(ViewIds.music_play_pause);
        playPauseButton.setOnClickListener(this);
        // add time update
        musicTimeView.setOnMusicTimeUpdate(this);
        // set marquee
        musicTitle.setSelected(true);
    }

    // get Receiver ClassName of media app
    public final String findReceiverClassName(String packageName) {
        // Lists every receiver for ACTION_MEDIA_BUTTON and returns the class name of the first one
        // in the given package, or null if that package has none.
        Intent intent = new Intent(Intent.ACTION_MEDIA_BUTTON);
        List<ResolveInfo> broadCastReceivers = context.getPackageManager().queryBroadcastReceivers(intent, 0);
        AppLog.error("List player size = %d", broadCastReceivers.size());
        for (int i = 0; i < broadCastReceivers.size(); i++) {
            ResolveInfo r = broadCastReceivers.get(i);
            if (r.activityInfo.packageName.equals(packageName)) {
                return r.activityInfo.name;
            }
        }
        return null;
    }

    public final boolean hasActiveSessions() {
        synchronized (this) {
            // True only when the last fetched list holds at least one session.
            if (activeSessions != null && !activeSessions.isEmpty()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Example: a padding_item of 8 px gives 16 px of padding on all four sides.
        int padding_item_2x = 2 * resources.getDimensionPixelSize(DimenRes.padding_item);
        setPadding(padding_item_2x, padding_item_2x, padding_item_2x, padding_item_2x);
        // The cast requires the parent to be a LinearLayout; when the params are null, the margins
        // are left as they are.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) getLayoutParams();
        if (params != null) {
            params.leftMargin = params.rightMargin = resources.getDimensionPixelSize(DimenRes.margin_item);
            setLayoutParams(params);
        }
        // Paired with unregister in onDetachedFromWindow, so the helper is active only while the
        // card is attached.
        mediaEventHelper.register();
    }

    @Override
    public void onClick(View v) {
        // Clicks do nothing until a controller has been chosen.
        if (v == null || currentController == null) return;
        int id = v.getId();
        if (id == ViewIds.music_next) {
            sendMediaKey(KeyEvent.KEYCODE_MEDIA_NEXT);
        } else if (id == ViewIds.music_previous) {
            sendMediaKey(KeyEvent.KEYCODE_MEDIA_PREVIOUS);
        } else if (id == ViewIds.music_play_pause) {
            // Play/pause uses one key code for both states, so the button needs no knowledge of
            // the current state.
            sendMediaKey(KeyEvent.KEYCODE_HEADSETHOOK);
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mediaEventHelper.unregister();
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags on the volume bar act here; programmatic changes are ignored, and the
        // time bar is handled on release instead.
        if (!fromUser || seekBar == null || seekBar.getId() != ViewIds.music_seekbar_volume) return;
        // Posted to the volume bar's message queue, with the progress as the level for
        // STREAM_MUSIC.
        volumeSeekBar.post(new VolumeChangeTask(progress, AudioManager.STREAM_MUSIC, this));
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        try {
            if (seekBar == null || seekBar.getId() != ViewIds.music_seek_bar_time) return;
            if (currentController == null) return;
            // Progress is in seconds and seekTo takes milliseconds: progress 90 seeks to 90000 ms.
            currentController.getTransportControls().seekTo(seekBar.getProgress() * 1000L);
            AppLog.error("onProgressChanged to %d", seekBar.getProgress() * 1000);
        } catch (Throwable t) {
            AppLog.error("music_seek_bar_time error! %s", t.getMessage());
        }
    }

    @Override
    protected final void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // A layout request made while the card was gone may have been dropped, which leaves the
        // content unmeasured; it asks again each time the card shows.
        if (changedView == this && visibility == VISIBLE) getChildAt(0).requestLayout();
    }

    public final void registerMetadataListener() {
        try {
            AppLog.error("registerMetadataChanged...");
            // getActiveSessions throws a SecurityException unless the app's notification listener
            // is enabled; the catch below then explains this in a toast and opens the notification
            // listener settings.
            mediaSessionManager = (MediaSessionManager) context.getSystemService(Context.MEDIA_SESSION_SERVICE);
            ComponentName componentName = new ComponentName(context, NotificationListener.class);
            sessionsChangedListener = new SessionsChangedListener(this);
            mediaSessionManager.addOnActiveSessionsChangedListener(sessionsChangedListener, componentName);
            synchronized (this) {
                // Fetching the list and choosing a controller from it happen under the same lock
                // that hasActiveSessions and unregisterMetadataListener use.
                activeSessions = mediaSessionManager.getActiveSessions(componentName);
                AppLog.error("registerMetadataChanged: ActiveSessions size = %d", activeSessions.size());
                registerSessionCallbacks();
            }
        } catch (Throwable t) {
            AppLog.error("registerMetadataChanged error: %s", t.getMessage());
            Toast.makeText(context, StringRes.notification_listener_service_explanation, Toast.LENGTH_LONG).show();
            Intent intent;
            // Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS exists only from LOLLIPOP_MR1, so
            // older levels use the action string directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                intent = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
            } else {
                intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
            }
            // NEW_TASK lets the settings screen start from a context that is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public final void registerSessionCallbacks() {
        AppLog.error("registerSessionCallbacks...");
        try {
            // A single callback object is created once and moved from controller to controller.
            if (sessionCallback == null) sessionCallback = new SessionCallback(this);
            // Takes the first controller that is playing or buffering; paused or stopped sessions
            // are passed over, and if none qualifies, currentController keeps its old value.
            for (MediaController controller : activeSessions) {
                if (controller != null && controller.getPlaybackState() != null &&
                        (controller.getPlaybackState().getState() == PlaybackState.STATE_PLAYING ||
                                controller.getPlaybackState().getState() == PlaybackState.STATE_BUFFERING)) {
                    try {
                        // clear current session callback
                        if (sessionCallback != null && currentController != null) {
                            AppLog.error("unregisterSessionCallbacks...");
                            try {
                                currentController.unregisterCallback(sessionCallback);
                            } catch (Throwable t) {
                                AppLog.error("unregisterSessionCallbacks %s", t.getMessage());
                            }
                        }
                    } catch (Throwable t) {
                        AppLog.error("unregisterCurrentSessionCallbacks before registerCallback %s", t.getMessage());
                    }
                    currentController = controller;
                    currentPlayerPackageName = currentController.getPackageName();
                    // The receiver name is kept for the broadcast fallback in sendMediaKey.
                    currentPlayerReceiver = findReceiverClassName(currentPlayerPackageName);
                    AppLog.error("registerSessionCallbacks mCurrentPlayerPackageName = %s", currentPlayerPackageName);
                    // The card is filled from the current metadata before the callback is
                    // registered for later changes.
                    updateMetadata(currentController.getMetadata());
                    currentController.registerCallback(sessionCallback);
                    return;
                }
            }
        } catch (Throwable t) {
            AppLog.error("registerSessionCallbacks %s", t.getMessage());
        }
    }

    public final void sendMediaKey(int key) {
        // With no controller, one registration attempt is made before sending.
        if (currentController == null) {
            registerMetadataListener();
        }
        if (currentController != null) {
            AppLog.error("sendPlayEvent...with mCurrentController %s", currentController.getPackageName());
            long eventTime = SystemClock.uptimeMillis();
            // A press is a DOWN event followed by an UP event, each stamped with the current
            // uptime.
            currentController.dispatchMediaButtonEvent(new KeyEvent(eventTime, eventTime, KeyEvent.ACTION_DOWN, key, 0));
            eventTime = SystemClock.uptimeMillis();
            currentController.dispatchMediaButtonEvent(new KeyEvent(eventTime, eventTime, KeyEvent.ACTION_UP, key, 0));
        } else {
            AppLog.error("sendPlayEvent...to package %s", currentPlayerPackageName);
            AppLog.error("sendPlayEvent...to mPlayer.receiver %s", currentPlayerReceiver);
            // Fallback when no controller is set: both names saved from an earlier selection must
            // be non-empty. The events then go as explicit ordered broadcasts to that app's media
            // button receiver.
            if (currentPlayerPackageName != null && currentPlayerReceiver != null
                    && !currentPlayerPackageName.isEmpty() && !currentPlayerReceiver.isEmpty()) {
                ComponentName componentName = new ComponentName(currentPlayerPackageName, currentPlayerReceiver);
                long eventTime = SystemClock.uptimeMillis();
                Intent intent = new Intent(Intent.ACTION_MEDIA_BUTTON);
                KeyEvent keyEvent = new KeyEvent(eventTime, eventTime, KeyEvent.ACTION_DOWN, key, 0);
                intent.putExtra(Intent.EXTRA_KEY_EVENT, keyEvent);
                intent.setComponent(componentName);
                context.sendOrderedBroadcast(intent, null);

                eventTime = SystemClock.uptimeMillis();
                intent = new Intent(Intent.ACTION_MEDIA_BUTTON);
                keyEvent = new KeyEvent(eventTime, eventTime, KeyEvent.ACTION_UP, key, 0);
                intent.putExtra(Intent.EXTRA_KEY_EVENT, keyEvent);
                intent.setComponent(componentName);
                context.sendOrderedBroadcast(intent, null);
                AppLog.error("sendPlayEvent... sendPlayEvent success");
            }
        }
    }

    public final void unregisterMetadataListener() {
        AppLog.error("unregisterMetadataChanged...");
        try {
            if (mediaSessionManager != null) {
                if (sessionsChangedListener != null) {
                    mediaSessionManager.removeOnActiveSessionsChangedListener(sessionsChangedListener);
                }
                synchronized (this) {
                    unregisterSessionCallbacks();
                    // An empty list rather than null makes hasActiveSessions report false.
                    activeSessions = new ArrayList<>();
                }
            }
        } catch (Throwable t) {
            AppLog.error("unregisterSessionCallbacks %s", t.getMessage());
        }
    }

    public void setBlurBitmap(Bitmap bitmap) {
        AppLog.error("setBlurBitmap...");
        // The corner radius comes from card_round_corner, so the background matches the card's
        // shape.
        blurDrawable = new BlurDrawable(bitmap, resources.getDimensionPixelSize(DimenRes.card_round_corner));
        setBackground(blurDrawable);
        try {
            if (blurDrawable != null && locationOnScreen != null && locationOnScreen.length != 0) {
                // The card's screen position becomes the drawable's offsets; for example, a card
                // at (24, 600) gets offsetX 24 and offsetY 600.
                getLocationOnScreen(locationOnScreen);
                blurDrawable.offsetX = locationX = locationOnScreen[0];
                blurDrawable.invalidateSelf();
                blurDrawable.offsetY = locationY = locationOnScreen[1];
                blurDrawable.invalidateSelf();
                AppLog.error("setBlurBitmap x = %d, y= %d", locationX, locationY);
            }
            if (volumeSeekBar != null) {
                // Posted through the volume bar's message queue, so it runs after the current
                // message rather than inline.
                volumeSeekBar.post(new BlurRefreshTask(this, 15));
            }
        } catch (Throwable t) {
            AppLog.error("setBlurBitmap: %s", t.getMessage());
        }
        getViewTreeObserver().addOnScrollChangedListener(new ScrollChangedListener(this));
    }

    public final void unregisterSessionCallbacks() {
        if (sessionCallback != null) {
            AppLog.error("unregisterSessionCallbacks...");
            try {
                // Unregisters from every session in the list, not only currentController; the
                // first exception ends the loop.
                for (MediaController controller : activeSessions) {
                    controller.unregisterCallback(sessionCallback);
                }
            } catch (Throwable t) {
                AppLog.error("unregisterSessionCallbacks %s", t.getMessage());
            }
        }
    }

    public final void updateMetadata(MediaMetadata metadata) {
        try {
            AppLog.error("updateMediaMetadataToView...");
            // Null metadata leaves the card unchanged.
            if (metadata == null) return;
            String title = metadata.getString(MediaMetadata.METADATA_KEY_TITLE);
            String artist = metadata.getString(MediaMetadata.METADATA_KEY_ARTIST);
            String album = metadata.getString(MediaMetadata.METADATA_KEY_ALBUM);
            // getLong gives 0 when the key is absent; a duration of 0 or less leaves the time view
            // and the bar maximum unchanged.
            duration = metadata.getLong(MediaMetadata.METADATA_KEY_DURATION);
            if (duration > 0) {
                musicTimeView.setTimes(0, duration, (currentController != null && currentController.getPlaybackState() != null
                        && currentController.getPlaybackState().getState() == PlaybackState.STATE_PLAYING));
                // Example: a duration of 215000 ms sets the bar maximum to 215 seconds.
                timeSeekBar.setMax((int) (duration / 1000));
            }
            MediaDescription description = metadata.getDescription();
            String uriString = metadata.getString(MediaMetadata.METADATA_KEY_ALBUM_ART_URI);
            AppLog.error("title = %s, artist = %s, album = %s, uriString = %s, timeLeft = %d", title, artist, album, uriString, duration);
            if (currentController != null) {
                musicPlayer.setText(FileCacheHolder.getAppLabel(context, currentController.getPackageName()));
                updatePlaybackState(currentController.getPlaybackState());
            }
            // An empty title or artist keeps the previous text instead of blanking it.
            if (title != null && !title.isEmpty()) musicTitle.setText(title);
            if (artist != null && !artist.isEmpty()) musicArtist.setText(artist);
            // Art loading is posted to musicArt's queue with the metadata description.
            musicArt.post(new ArtLoadTask(this, description, 14));
        } catch (Throwable t) {
            AppLog.error("updateMediaMetadataToView: %s", t.getMessage());
        }
    }

    public final synchronized void updatePlaybackState(PlaybackState state) {
        AppLog.error("updateMediaPlaybackState...");
        if (state == null) return;
        // Example: a position of 61500 ms sets progress 61, since integer division drops the half
        // second.
        position = state.getPosition();
        timeSeekBar.setProgress((int) (position / 1000));
        // Buffering counts as not playing here, so a buffering session shows the play icon even
        // though registerSessionCallbacks accepts it.
        boolean playing = (state.getState() == PlaybackState.STATE_PLAYING);
        musicTimeView.setTimes(position, duration, playing);
        playPauseButton.setImageResource(playing ? DrawableIds.ic_playing : DrawableIds.ic_play);
    }
}
