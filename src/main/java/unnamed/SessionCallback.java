package unnamed;

import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.PlaybackState;

import com.solteno.view.MusicPlayerView;

/**
 * Callback on the player card's current session: new metadata and playback states are shown on
 * the card.
 */
public class SessionCallback extends MediaController.Callback {
    public final MusicPlayerView view;

    public SessionCallback(MusicPlayerView view) {
        this.view = view;
    }

    @Override
    public void onMetadataChanged(MediaMetadata metadata) {
        view.updateMetadata(metadata);
    }

    @Override
    public void onPlaybackStateChanged(PlaybackState state) {
        view.updatePlaybackState(state);
    }
}
