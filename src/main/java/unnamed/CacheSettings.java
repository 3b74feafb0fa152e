/*
 * Holds a set of cache options and a FilterSet, compared by value: equals checks the exact class
 * and every field, and hashCode mixes the same fields. DEFAULT is built once, when the class
 * loads. It starts from the constructor that leaves every field at its Java default, then assigns
 * mode 1, start and end times of -1 and an empty filter.
 */
package unnamed;

import android.os.Build;

/**
 * Settings value compared field by field; {@link #DEFAULT} holds the default values.
 */
public final class CacheSettings {

  /**
   * This is a shared instance with public mutable fields, so writing to its fields changes the
   * default for every reader.
   */
  public static final CacheSettings DEFAULT;

  public boolean enabled;
  public boolean visible;
  public int mode;
  public boolean active;
  public boolean locked;
  public FilterSet filter;
  /**
   * startTime and endTime are -1 both in the no-argument constructor and in DEFAULT.
   */
  public long startTime;
  public long endTime;

  static {
    FilterSet emptyFilter = new FilterSet();
    // This constructor starts with mode 0 and a null filter, so each value DEFAULT needs is
    // assigned below.
    CacheSettings settings = new CacheSettings(0);
    settings.mode = 1;
    settings.startTime = -1L;
    settings.endTime = -1L;
    settings.filter = new FilterSet();
    settings.enabled = false;
    settings.visible = false;
    settings.mode = 1;
    settings.active = false;
    settings.locked = false;
    // From API level 24 the filter is replaced by the FilterSet made first, and the times are set
    // to -1 again. DEFAULT ends with the same values either way; only the empty FilterSet instance
    // differs.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      settings.filter = emptyFilter;
      settings.startTime = -1L;
      settings.endTime = -1L;
    }
    DEFAULT = settings;
  }

  /**
   * Gives the same field values as DEFAULT: mode 1, times of -1, a fresh FilterSet and false
   * flags.
   */
  public CacheSettings() {
      this.mode = 1;
      this.startTime = -1L;
      this.endTime = -1L;
      this.filter = new FilterSet();
  }

  // Leaves every field at its Java default value.
  public CacheSettings(int ignored) {}

  @Override
  public final boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o != null) {
      Class c = o.getClass();
      // Class objects are compared instead of using instanceof; the class is final, so only
      // CacheSettings instances pass.
      if (CacheSettings.class == c) {
        CacheSettings other = (CacheSettings) o;
        if (enabled == other.enabled && visible == other.visible && active == other.active
            && locked == other.locked && startTime == other.startTime && endTime == other.endTime
            && mode == other.mode) {
          // This line is reached only when every scalar field matches. this.filter must be
          // non-null here, so an instance made with CacheSettings(int) needs a filter assigned
          // first.
          return filter.equals(other.filter);
        }
      }
    }
    return false;
  }

  @Override
  public final int hashCode() {
    // Folds the fields in a chain that multiplies by 31, starting from EnumHelper.ordinal(mode).
    int result = ((((EnumHelper.ordinal(mode) * 31 + (enabled ? 1 : 0)) * 31 + (visible ? 1 : 0)) * 31
        + (active ? 1 : 0)) * 31 + (locked ? 1 : 0)) * 31;
    long startTime = this.startTime;
    long endTime = this.endTime;
    // Each long is folded as x ^ (x >>> 32), so a time of -1 gives (int) 0xFFFFFFFF00000000 = 0.
    // The filter adds the hash of its items, not its own hashCode.
    return filter.items.hashCode()
        + ((result + (int) (startTime ^ startTime >>> 32)) * 31 + (int) (endTime ^ endTime >>> 32)) * 31;
  }
}
