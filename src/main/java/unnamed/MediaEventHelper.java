package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Build;

import com.solteno.view.MusicPlayerView;

/**
 * Keeps the player card's volume bar on the system music volume: set when the card is attached,
 * then again on every volume change (volume keys or other apps) until it is detached.
 */
public class MediaEventHelper extends BroadcastReceiver {
    public final MusicPlayerView view;

    public MediaEventHelper(MusicPlayerView view) {
        this.view = view;
    }

    public void register() {
        onReceive(view.context, null);
        IntentFilter filter = new IntentFilter("android.media.VOLUME_CHANGED_ACTION");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) ReceiverCompat.registerReceiver(view.context, this, filter);
        else view.context.registerReceiver(this, filter);
    }

    public void unregister() {
        try {
            view.context.unregisterReceiver(this);
        } catch (Throwable t) {
            AppLog.error("unregister volume receiver: %s", t.getMessage());
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        view.volumeSeekBar.setMax(view.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        view.volumeLevel = view.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        view.volumeSeekBar.setProgress(view.volumeLevel);
    }
}
