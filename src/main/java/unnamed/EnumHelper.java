package unnamed;

/** Helpers for enum values kept as ints: value = ordinal + 1, with 0 for none. */
public final class EnumHelper {
    public static int ordinal(int value) {
        return value - 1;
    }
}
