package unnamed;

/**
 * Told when the user flips a SwitchView.
 */
public interface SwitchChangeListener {
    void onSwitchChanged(boolean enabled);
}
