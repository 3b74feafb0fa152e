package unnamed;

/**
 * Told by LockScreenView when the lock view must leave the screen (after an unlock).
 */
public interface OnViewChangeListener {
    void removeLockScreenView();
}
