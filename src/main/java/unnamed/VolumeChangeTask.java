package unnamed;

import com.solteno.view.MusicPlayerView;

/**
 * Sets the volume of one audio stream (3 = music) to the level the player card's volume bar was
 * dragged to.
 */
public class VolumeChangeTask implements Runnable {
    public final int level, stream;
    public final MusicPlayerView view;

    public VolumeChangeTask(int level, int stream, MusicPlayerView view) {
        this.level = level;
        this.stream = stream;
        this.view = view;
    }

    @Override
    public void run() {
        view.audioManager.setStreamVolume(stream, level, 0);
        view.volumeLevel = level;
    }
}
