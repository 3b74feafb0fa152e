/*
 * Tracks three mutable flags and reports active only when enabled and also visible or resumed.
 */
package unnamed;

public final class FlagState {
    public boolean enabled;
    public boolean resumed;
    public boolean visible;

    public final boolean isActive() {
        return (this.visible || this.resumed) && this.enabled;
    }
}
