package unnamed;

import android.os.CountDownTimer;

import com.solteno.customui.MusicTimeView;

/**
 * Counts a playing track's remaining time down once a second and redraws the MusicTimeView with
 * the new elapsed and remaining times.
 */
public class TimeCountDownTimer extends CountDownTimer {
    public final MusicTimeView view;

    public TimeCountDownTimer(MusicTimeView view, long remaining) {
        super(remaining, 1000L);
        this.view = view;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        view.remainingTime = millisUntilFinished;
        view.currentTime = view.totalTime - millisUntilFinished;
        view.invalidate();
    }

    @Override
    public void onFinish() {
        view.remainingTime = 0;
        view.currentTime = view.totalTime;
        view.invalidate();
    }
}
