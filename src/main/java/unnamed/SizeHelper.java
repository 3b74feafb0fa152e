package unnamed;

/**
 * The widths the ClearDeleteButton animates to, in pixels: the clear button's full width.
 */
public final class SizeHelper {
    public final int clearButtonWidth;

    public SizeHelper(int clearButtonWidth) {
        this.clearButtonWidth = clearButtonWidth;
    }
}
