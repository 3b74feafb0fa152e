package unnamed;

/**
 * The lock view's delayed and background work, by kind. 0: a short vibration (run on its own
 * thread). 1: after the screen turns on, the unlock hint fades in again. 2 and 3: a camera start or
 * notification waits behind the pass code, so the pass code screen shows.
 */
public final class LockScreenRunnable implements Runnable {
    public final LockScreenView owner;
    public final int kind;

    public LockScreenRunnable(LockScreenView owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                owner.vibrator.vibrate(68);
                break;
            case 1:
                owner.pressHomeText.setAlpha(0f);
                owner.pressHomeText.animate().alpha(1f).setDuration(568).start();
                break;
            case 2:
            case 3:
                owner.showPassCodeScreen(true, true);
                break;
        }
    }
}
