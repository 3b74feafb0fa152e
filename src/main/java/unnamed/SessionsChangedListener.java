package unnamed;

import android.media.session.MediaController;
import android.media.session.MediaSessionManager;

import com.solteno.view.MusicPlayerView;

import java.util.List;

/**
 * Takes the new list of active media sessions into the player card and picks its playing session
 * again, under the same lock that guards activeSessions.
 */
public class SessionsChangedListener implements MediaSessionManager.OnActiveSessionsChangedListener {
    public final MusicPlayerView view;

    public SessionsChangedListener(MusicPlayerView view) {
        this.view = view;
    }

    @Override
    public void onActiveSessionsChanged(List<MediaController> controllers) {
        synchronized (view) {
            view.activeSessions = controllers;
            view.registerSessionCallbacks();
        }
    }
}
