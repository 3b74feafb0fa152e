package unnamed;

/**
 * Marks the player that owns a MusicTimeView: the time view moves that player's time bar
 * (MusicPlayerView.timeSeekBar) each time it redraws the elapsed time.
 */
public interface MusicTimeUpdateListener {
}
