/*
 * Three int fields, low, mid and high, each zero after either constructor.
 */
package unnamed;

public final class TriState {
    public int low = 0;
    public int mid = 0;
    public int high = 0;

    public TriState() {
    }

    public TriState(int i) {
    }
}
