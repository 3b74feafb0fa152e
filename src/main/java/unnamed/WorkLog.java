package unnamed;

/** Log tags of the work manager. */
public final class WorkLog {
    /** The tag for a class: "WM-" and its name, cut to the 23 characters a log tag may have. */
    public static String tagWithPrefix(String tag) {
        String t = "WM-" + tag;
        return t.length() > 23 ? t.substring(0, 23) : t;
    }
}
